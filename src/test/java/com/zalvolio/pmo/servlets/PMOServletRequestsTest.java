/*
 * Each test sends one admin batch through WebApp and reads the first result of the answer.
 * Document requests answer with a PmoBLOBResult whose stream is read as UTF-8 text, and table
 * answers carry the column names in row 0. Tests that alter rows or rename a table put them back
 * in finally blocks so later tests see the usual data.
 */
package com.zalvolio.pmo.servlets;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.comm.PmoBLOBRequest;
import com.zalvolio.pmo.comm.PmoBLOBResult;
import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoResult;
import com.zalvolio.pmo.comm.PmoResultSets;
import com.zalvolio.pmo.comm.PmoSPRequest;

import java.io.ByteArrayInputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import org.junit.jupiter.api.Test;

/** PMOServlet's documents, special requests, MSP import mode and compression. */
class PMOServletRequestsTest
{
	private static PmoResultSets sendOne(PmoSPRequest request) throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(request);
		return WebApp.send(batch);
	}

	/**
	 * Moves the first blob result to its first stream and reads the whole stream as UTF-8.
	 */
	private static String text(PmoResultSets answer) throws Exception
	{
		PmoBLOBResult blob = (PmoBLOBResult) answer.getPmoResultArray()[0];
		assertTrue(blob.nextResult());
		return new String(blob.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Rows below the column-name row. */
	private static int dataRows(PmoResultSets answer)
	{
		// For a header and two fields getRowCount is 3, giving 2.
		return answer.getPmoResultArray()[0].getRowCount() - 1;
	}

	private static PmoSPRequest dataFields()
	{
		// This form, with a null ID and BITFLAG 2, is the one the servlet answers from its cache,
		// as the tests below show.
		PmoSPRequest request = new PmoSPRequest(1, null, "SP_S_DATAFIELD");
		request.addUid("ID", null);
		request.addInt("BITFLAG", "2");
		return request;
	}

	@Test
	void documentIsStoredFetchedAndItsHistoryRead() throws Exception
	{
		// The store names document DOC1 and the fetch names BLOB1: tmt_documents pairs a document
		// id with its blob id, as the next test's inserts show.
		PmoBLOBRequest store = new PmoBLOBRequest(25, "DOC1", new ByteArrayInputStream("plan v2".getBytes("UTF-8")));
		store.addStr("TABLE_TYPE", "4");
		assertEquals("0", sendOne(store).getError());

		PmoResultSets fetched = sendOne(new PmoBLOBRequest(24, "BLOB1"));
		assertEquals("0", fetched.getError());
		assertEquals("plan v2", text(fetched));

		PmoBLOBRequest history = new PmoBLOBRequest(27, "HIST1");
		history.addStr("TABLE_TYPE", "4");
		// The history read returns the text already held for HIST1, not the text just stored.
		assertEquals("first version", text(sendOne(history)));
	}

	@Test
	void documentWhoseIdsHoldAQuoteIsStoredAndFetched() throws Exception
	{
		// In SQL the quote is doubled; the request ids carry it single, and the servlet must quote
		// them itself.
		WebApp.execute("insert into tmt_documents values ('DOC''2', 'BLOB''2')");
		WebApp.execute("insert into DOCUMENT_BLOBS values ('BLOB''2', NULL)");
		WebApp.execute("insert into history_documents values ('HIST''2', 'old plan')");
		PmoBLOBRequest store = new PmoBLOBRequest(25, "DOC'2", new ByteArrayInputStream("O'Neil plan".getBytes("UTF-8")));
		store.addStr("TABLE_TYPE", "4");
		assertEquals("0", sendOne(store).getError());

		assertEquals("O'Neil plan", text(sendOne(new PmoBLOBRequest(24, "BLOB'2"))));
		PmoBLOBRequest history = new PmoBLOBRequest(27, "HIST'2");
		history.addStr("TABLE_TYPE", "4");
		assertEquals("old plan", text(sendOne(history)));
	}

	@Test
	void documentOfAnUnknownTableTypeOrIdIsRefused() throws Exception
	{
		PmoBLOBRequest store = new PmoBLOBRequest(25, "DOC1", new ByteArrayInputStream("x".getBytes()));
		store.addStr("TABLE_TYPE", "99");
		// Table type 99 has no blob table, and a known type with an unknown document id fails
		// because no row was updated.
		assertTrue(sendOne(store).getError().contains("EMPTY BLOB TABLE NAME"));

		PmoBLOBRequest unknown = new PmoBLOBRequest(25, "NO-SUCH-DOC", new ByteArrayInputStream("x".getBytes()));
		unknown.addStr("TABLE_TYPE", "4");
		assertTrue(sendOne(unknown).getError().contains("BLOB was NOT updated"));
	}

	@Test
	void dataFieldsAreCachedUntilTheChangeLogMoves() throws Exception
	{
		// Two fields at first; a third inserted directly stays unseen until the Change_log row for
		// broker type 90 gets a later time.
		assertEquals(2, dataRows(sendOne(dataFields())));
		WebApp.execute("insert into TMT_DATAFIELDS values ('DF3', 'Risk', 2, 2)");
		try
		{
			assertEquals(2, dataRows(sendOne(dataFields())));
			WebApp.execute("update Change_log set MODIF_DATE_TIME = CURRENT_TIMESTAMP(3) + INTERVAL 1 SECOND where BROKER_TYPE = 90");
			assertEquals(3, dataRows(sendOne(dataFields())));
		}
		finally
		{
			WebApp.execute("delete from TMT_DATAFIELDS where ELEMENT_ID = 'DF3'");
		}
	}

	@Test
	void dataFieldsThatCannotBeReadAnswerTheDatabaseError() throws Exception
	{
		// Fills the cache first, so the failure below happens even though a cached answer exists.
		sendOne(dataFields());
		WebApp.execute("rename table Change_log to Change_log_away");
		try
		{
			assertEquals("1146", sendOne(dataFields()).getError());
		}
		finally
		{
			WebApp.execute("rename table Change_log_away to Change_log");
		}
	}

	@Test
	void columnTypesComeInRowsOneAndTwo() throws Exception
	{
		// Not the cached data-field request: that one is answered before action 26 is looked at
		PmoSPRequest request = new PmoSPRequest(26, null, "SP_S_DATAFIELD");
		request.addUid("ID", null);
		request.addInt("BITFLAG", "3");
		PmoResult result = sendOne(request).getPmoResultArray()[0];
		// Row 0 holds the names, row 1 the java.sql.Types code, row 2 the size, and row 3 onward
		// the data; for FIELD_NAME these are VARCHAR, 255 and Budget.
		String[][] rows = result.getData();
		assertEquals("FIELD_NAME", rows[0][1]);
		assertEquals(String.valueOf(java.sql.Types.VARCHAR), rows[1][1]);
		assertEquals("255", rows[2][1]);
		assertEquals("Budget", rows[3][1]);
	}

	@Test
	void commandCenterRunsSelectsUpdatesAndReportsErrors() throws Exception
	{
		PmoSPRequest select = new PmoSPRequest(28, null, "COMMAND_CENTER");
		select.addStr("COMMAND", "select LOGON_NAME from TMT_RESOURCES where ELEMENT_ID = 'RES-ADMIN'");
		String[][] rows = sendOne(select).getPmoResultArray()[0].getData();
		assertEquals("admin", rows[1][0]);

		PmoSPRequest update = new PmoSPRequest(28, null, "COMMAND_CENTER");
		update.addStr("COMMAND", "update TMT_SETTINGS set SETTING_VALUE = SETTING_VALUE where ELEMENT_ID in ('AUTO_LEVEL', 'LEVEL_INTERVAL')");
		rows = sendOne(update).getPmoResultArray()[0].getData();
		// An update answers a COUNT column holding the affected-row total, 2 for the two settings
		// matched.
		assertArrayEquals(new String[] { "COUNT", "2" }, rows[1]);

		PmoSPRequest bad = new PmoSPRequest(28, null, "COMMAND_CENTER");
		bad.addStr("COMMAND", "select from nowhere");
		rows = sendOne(bad).getPmoResultArray()[0].getData();
		assertEquals("CODE", rows[0][0]);
		// A failing command answers a CODE column with the database error, 1064 for this select.
		assertEquals("1064", rows[1][0]);
	}

	@Test
	void mspImportModeAnswersAtOnceThenRetriesWithoutTheFlag() throws Exception
	{
		WebApp.execute("insert into TMT_WBS (PROJECT_ID, TYPE_ID) values ('P-MSP', 1)");
		PmoSPRequest request = new PmoSPRequest(1, null, "SP_RES_DEP_FOR_PROJ");
		request.addStr("PROJECT_ID", "P-MSP");
		request.addInt("RES_DEP_STRING", "4");
		request.addInt("FLAG", "0");

		// The call answers 60000 at once while the work goes on, so the project's LEVELED reaching
		// 1 is awaited by polling.
		assertEquals("60000", sendOne(request).getError());

		assertEquals("1", WebApp.await("select LEVELED from TMT_WBS where PROJECT_ID = 'P-MSP'", "1"));
	}

	@Test
	void malformedNumberRollsTheBatchBackAndComesBack() throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(WebApp.insertPool("before-bad-number", "13"));
		PmoSPRequest request = new PmoSPRequest(1, null, "SP_RES_DEP_FOR_PROJ");
		request.addStr("PROJECT_ID", "P-MSP");
		request.addInt("RES_DEP_STRING", "four");
		request.addInt("FLAG", "0");
		batch.addRequest(request);

		// "four" cannot be parsed, so the batch error names NumberFormatException and the pool
		// inserted earlier in the same batch is rolled back.
		assertTrue(WebApp.send(batch).getError().contains("NumberFormatException"));
		assertEquals("0", WebApp.value("select count(*) from TMT_RESOURCES where NAME = 'before-bad-number'"));
	}

	@Test
	void commitAllReleasesTheClientAndGoesOn() throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(new PmoSPRequest(1, null, "PMO_COMMIT_ALL"));
		batch.addRequest(WebApp.insertPool("after-commit-all", "1"));

		// The client gets this answer at once; the insert after PMO_COMMIT_ALL still runs, so its
		// row is awaited.
		assertEquals("MSP release connection", WebApp.send(batch).getError());

		assertEquals("1", WebApp.await("select count(*) from TMT_RESOURCES where NAME = 'after-commit-all'", "1"));
	}

	@Test
	void batchTravelsGzippedOrDeflated() throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(dataFields());

		// The Zip: G header goes with gzip streams both ways, and the second call uses standard
		// deflate encoding headers; both answers decode to the same two rows.
		PmoResultSets gzipped = WebApp.send(batch, GZIPOutputStream::new, GZIPInputStream::new, "Zip", "G");
		assertEquals(2, dataRows(gzipped));

		PmoResultSets deflated = WebApp.send(batch, DeflaterOutputStream::new, InflaterInputStream::new,
				"Content-Encoding", "deflate", "Accept-Encoding", "deflate");
		assertEquals(2, dataRows(deflated));
	}
}
