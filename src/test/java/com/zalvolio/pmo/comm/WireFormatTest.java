/*
 * Round-trips requests and result sets through their DataOutputStream and DataInputStream forms in
 * memory, checking batch headers, parameter quoting, blob streams and refusal of a negative count.
 * It also checks that ServletConnection returns null for streams it cannot open, and that serial
 * result sets keep each blob beside its result.
 */
package com.zalvolio.pmo.comm;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.servutil.SerialStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The request and result formats that client and server exchange. */
class WireFormatTest
{
	/**
	 * Lets a test pass a method reference or lambda that writes to a stream and may throw
	 * IOException, which a plain Consumer cannot.
	 */
	private interface Writer
	{
		void write(DataOutputStream out) throws IOException;
	}

	/**
	 * Writes through writer into a byte array and returns an input stream over those bytes, so the
	 * reader sees exactly what was written.
	 */
	private static DataInputStream roundTrip(Writer writer) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		writer.write(new DataOutputStream(bytes));
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	/**
	 * Wraps the text's UTF-8 bytes in a SerialStream and calls save() on it before it is written
	 * or read.
	 */
	private static SerialStream stream(String text) throws IOException
	{
		SerialStream stream = new SerialStream(new ByteArrayInputStream(text.getBytes("UTF-8")));
		stream.save();
		return stream;
	}

	private static String text(SerialStream stream) throws IOException
	{
		return new String(stream.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	void requestsCarryTheirParametersAndAStream() throws Exception
	{
		PmoRequests sent = new PmoRequests();
		sent.setTransId("T1");
		sent.setSessionId("S1");
		sent.setDSN("PMOFFICE");
		sent.setUserName("admin");
		sent.setUserID("RES-ADMIN");
		PmoSPRequest call = new PmoSPRequest(2, "%1", "SP_I_POOL");
		call.setBrokerType(13);
		// A string with a quote is sent as 'it''s', quoted with the inner quote doubled; a null
		// string reads back as null, and an int value comes back unquoted as 13.
		call.addStr("NAME", "it's");
		call.addStr("EMPTY", null);
		call.addInt("POOL_TYPE", "13");
		sent.addRequest(call);
		sent.addRequest(new PmoSPRequest(1, null, "SP_GET_VERSION"));
		// A blob request travels with its stream in the same batch as the procedure calls.
		sent.addRequest(new PmoBLOBRequest(25, "DOC1", new ByteArrayInputStream("blob".getBytes())));

		PmoRequests received = new PmoRequests();
		received.readDataFromInputStream(roundTrip(sent::writeDataToOutputStream));

		assertEquals("T1", received.getTransId());
		assertEquals("S1", received.getSessionId());
		assertEquals("PMOFFICE", received.getDSN());
		assertEquals("RES-ADMIN", received.getUserID());
		PmoSPRequest first = (PmoSPRequest) received.getReqList().elementAt(0);
		assertEquals("%1", first.getId());
		assertEquals(13, first.getBrokerType());
		assertEquals("'it''s'", first.getNameValues().get(0).getFormattedValue());
		assertNull(first.getValue("EMPTY"));
		assertEquals("13", first.getNameValues().get(2).getFormattedValue());
		// A request built with a null id reads back with a null id.
		assertNull(((PmoSPRequest) received.getReqList().elementAt(1)).getId());
		PmoBLOBRequest blob = (PmoBLOBRequest) received.getReqList().elementAt(2);
		assertEquals("blob", text(blob.getSerialStream()));
	}

	@Test
	void nonSerialResultSetsCarryRowsAndBlobs() throws Exception
	{
		PmoNonSerialResultSets sent = new PmoNonSerialResultSets();
		Vector results = new Vector();
		// The third constructor argument, 7, is the broker type that answer[0] reports.
		results.add(new PmoResult(1, new String[][] { { "ERROR", "NAME" }, { "0", "Ann" } }, 7));
		results.add(new PmoBLOBResult(24, 0, new SerialStream[] { stream("first"), stream("second") }));
		sent.setData("T2", "0", results);

		PmoNonSerialResultSets received = new PmoNonSerialResultSets();
		received.readDataFromInputStream(roundTrip(sent::writeDataToOutputStream));
		PmoResult[] answer = received.getPmoResultSets().getPmoResultArray();

		assertEquals("T2", received.getTransId());
		assertEquals(7, answer[0].getBrokerType());
		assertTrue(answer[0].next());
		assertEquals("Ann", answer[0].getString("NAME"));
		SerialStream[] blobs = ((PmoBLOBResult) answer[1]).getBLOBArray();
		assertEquals("first", text(blobs[0]));
		assertEquals("second", text(blobs[1]));
	}

	@Test
	void streamTravelsWholeWhateverItSaysIsAvailable() throws Exception
	{
		// A SequenceInputStream's available() covers only its current part, yet the whole "first
		// second" must arrive.
		SerialStream sent = new SerialStream(new java.io.SequenceInputStream(
				new ByteArrayInputStream("first ".getBytes("UTF-8")), new ByteArrayInputStream("second".getBytes("UTF-8"))));
		SerialStream received = new SerialStream();
		received.readDataFromInputStream(roundTrip(sent::writeDataToOutputStream));
		assertEquals("first second", text(received));
	}

	@Test
	void servletConnectionGivesNoStreamsItCannotOpen() throws Exception
	{
		String url = com.zalvolio.pmo.servlets.WebApp.url();
		// An unknown servlet gives a null input stream rather than an exception.
		assertNull(new com.zalvolio.servutil.ServletConnection(url, "NoSuchServlet").getDataInputStream());
		// no setDoOutput(true)
		assertNull(new com.zalvolio.servutil.ServletConnection(url, "PMOServlet").getDataOutputStream());
	}

	@Test
	void negativeCountIsRefused()
	{
		// Two header strings and then a count of -1: the reader must throw IOException rather than
		// read on.
		assertThrows(IOException.class, () -> new PmoNonSerialResultSets().readDataFromInputStream(roundTrip(out -> {
			out.writeUTF("T3");
			out.writeUTF("0");
			out.writeInt(-1);
		})));
	}

	@Test
	void serialResultSetsPairEachBlobWithItsResult() throws Exception
	{
		PmoSerialResultSets sets = new PmoSerialResultSets();
		SerialStream doc = stream("doc");
		SerialStream history = stream("history");
		Vector results = new Vector();
		results.add(new PmoResult(5, new String[][] { { "A" }, { "1" } }, 0));
		results.add(new PmoBLOBResult(24, 0, new SerialStream[] { doc }));
		results.add(new PmoResult(7, new String[][] { { "B" }, { "2" } }, 0));
		results.add(new PmoBLOBResult(27, 0, new SerialStream[] { history }));
		sets.setData("T4", "0", results);

		PmoResult[] answer = sets.getPmoResultSets().getPmoResultArray();

		// All four entries stay in order, and each blob result holds the very SerialStream it was
		// given.
		assertEquals(4, answer.length);
		assertEquals("2", answer[2].getData()[1][0]);
		assertSame(doc, ((PmoBLOBResult) answer[1]).getBLOBArray()[0]);
		assertSame(history, ((PmoBLOBResult) answer[3]).getBLOBArray()[0]);
	}
}
