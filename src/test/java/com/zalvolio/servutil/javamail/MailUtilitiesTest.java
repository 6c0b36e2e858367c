/*
 * Sends and reads mail through SendMessage, SendFile, ReceiveMessage and MonitorMailbox against
 * the GreenMail server from Mail.start(). That server starts once and keeps its mailboxes across
 * tests, so each test uses its own recipient or account. Sending returns 0 when mail goes out and
 * -3 for the failures tested, and delivered messages are inspected through GreenMail's utilities.
 */
package com.zalvolio.servutil.javamail;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mail utilities against GreenMail's SMTP and IMAP on localhost. */
class MailUtilitiesTest
{
	/**
	 * JUnit gives each test a fresh, empty directory here.
	 */
	@TempDir
	File folder;

	@Test
	void sendMessageReachesEveryListedRecipientWithItsAttachment() throws Exception
	{
		GreenMail mail = Mail.start();
		Vector attachments = new Vector();
		attachments.add(new Attachment("note.txt", "text/plain", "attached text"));

		// Recipients are comma-separated in one string, and the empty BCC string adds none.
		assertEquals(0, new SendMessage().execute(null, "localhost", "pm@localhost",
				"erin@localhost,frank@localhost", "gina@localhost", "", "Status", "All green", attachments));

		// one delivery to each of the two TO and the CC recipient
		MimeMessage[] received = mail.getReceivedMessagesForDomain("erin@localhost");
		assertEquals(3, received.length);
		// Every copy carries the full header: two TO addresses and one CC.
		assertEquals(2, received[0].getRecipients(Message.RecipientType.TO).length);
		assertEquals(1, received[0].getRecipients(Message.RecipientType.CC).length);
		Multipart parts = (Multipart) received[0].getContent();
		assertEquals("All green", GreenMailUtil.getBody(parts.getBodyPart(0)));
		// Part 0 is the body and part 1 the attachment, whose text/plain content reads back as a
		// String.
		assertEquals("attached text", parts.getBodyPart(1).getContent());
	}

	@Test
	void sendMessageAttachesExactlyTheBytesOfAStream() throws Exception
	{
		GreenMail mail = Mail.start();
		// The string is 23 bytes long, and the attachment must hold exactly those bytes, nothing
		// added or cut.
		byte[] data = "23 bytes from a stream.".getBytes();
		Vector attachments = new Vector();
		attachments.add(new Attachment("data.bin", "application/octet-stream", new ByteArrayInputStream(data)));

		assertEquals(0, new SendMessage().execute(null, "localhost", "pm@localhost", "lena@localhost",
				null, null, "Data", "attached", attachments));

		Multipart parts = (Multipart) mail.getReceivedMessagesForDomain("lena@localhost")[0].getContent();
		assertArrayEquals(data, parts.getBodyPart(1).getInputStream().readAllBytes());
	}

	@Test
	void sendMessageWithAnUnparsableAddressFails()
	{
		// An address that cannot be parsed gives -3 whether it stands in TO or in CC.
		assertEquals(-3, new SendMessage().execute(null, "localhost", "pm@localhost", "not an address@",
				null, null, "Status", "body", null));
		assertEquals(-3, new SendMessage().execute(null, "localhost", "pm@localhost", "ann@localhost",
				"not an address@", null, "Status", "body", null));
	}

	@Test
	void sendFileAttachesTheFileUnderItsName() throws Exception
	{
		GreenMail mail = Mail.start();
		File report = new File(folder, "report.txt");
		Files.write(report.toPath(), "week 51".getBytes());

		// SendFile takes recipient, sender and host in another order than SendMessage, followed by
		// the file path.
		assertEquals(0, SendFile.execute(null, "hank@localhost", "pm@localhost", "localhost",
				report.getPath(), "Report", "see attached"));

		Multipart parts = (Multipart) mail.getReceivedMessagesForDomain("hank@localhost")[0].getContent();
		assertEquals("see attached", GreenMailUtil.getBody(parts.getBodyPart(0)));
		// The attachment is named after the file itself, not its full path.
		assertEquals("report.txt", parts.getBodyPart(1).getFileName());
		assertEquals("week 51", GreenMailUtil.getBody(parts.getBodyPart(1)));
		// A path with no file behind it gives -3.
		assertEquals(-3, SendFile.execute(null, "hank@localhost", "pm@localhost", "localhost",
				new File(folder, "missing.txt").getPath(), "Report", "see attached"));
	}

	@Test
	void receiveMessageReadsEnvelopesAndOneMessageInFull() throws Exception
	{
		GreenMail mail = Mail.start();
		// Creates the IMAP account whose login and password the calls below use.
		mail.setUser("ivy@localhost", "ivy", "secret");
		GreenMailUtil.sendTextEmail("ivy@localhost", "pm@localhost", "First", "one", Mail.start().getSmtp().getServerSetup());
		GreenMailUtil.sendTextEmail("ivy@localhost", "pm@localhost", "Second", "two", Mail.start().getSmtp().getServerSetup());

		// -1 as the last argument asks for the envelopes of all messages, which come back in the
		// order they arrived.
		EmailMessage[] envelopes = ReceiveMessage.execute(null, null, "imap", "localhost", "ivy", "secret", "INBOX", -1);
		assertEquals(2, envelopes.length);
		assertEquals("First", envelopes[0].subject);
		assertEquals("pm@localhost", envelopes[1].from[0]);

		// A message number, here 2, returns just that message with its content filled in.
		EmailMessage second = ReceiveMessage.execute(null, null, "imap", "localhost", "ivy", "secret", "INBOX", 2)[0];
		assertEquals("Second", second.subject);
		assertEquals("two", second.content.elementAt(0));

		// A wrong password still returns an array, whose single element carries error -3.
		assertEquals(-3, ReceiveMessage.execute(null, null, "imap", "localhost", "ivy", "wrong", "INBOX", -1)[0].error);
	}

	@Test
	void receiveMessageSinceATimeOfDayLeavesOutTheOlderMessages() throws Exception
	{
		GreenMail mail = Mail.start();
		mail.setUser("kim@localhost", "kim", "secret");
		GreenMailUtil.sendTextEmail("kim@localhost", "pm@localhost", "Older", "one", mail.getSmtp().getServerSetup());
		// Pauses of over a second put the target strictly between the two messages, since mail
		// dates keep whole seconds.
		Thread.sleep(1100);
		java.util.Date target = new java.util.Date();
		Thread.sleep(1100);
		GreenMailUtil.sendTextEmail("kim@localhost", "pm@localhost", "Newer", "two", mail.getSmtp().getServerSetup());

		EmailMessage[] envelopes = ReceiveMessage.execute(null, target, "imap", "localhost", "kim", "secret", "INBOX", -1);
		assertEquals(1, envelopes.length);
		assertEquals("Newer", envelopes[0].subject);

		// since a minute later yesterday: both messages are of a later day
		java.util.Date yesterday = new java.util.Date(target.getTime() - 24 * 3600 * 1000L + 60 * 1000L);
		assertEquals(2, ReceiveMessage.execute(null, yesterday, "imap", "localhost", "kim", "secret", "INBOX", -1).length);
	}

	@Test
	void monitorMailboxCountsNewMessagesAndRefusesAMissingFolder() throws Exception
	{
		GreenMail mail = Mail.start();
		mail.setUser("jack@localhost", "jack", "secret");
		GreenMailUtil.sendTextEmail("jack@localhost", "pm@localhost", "New", "fresh", mail.getSmtp().getServerSetup());

		// One new message is counted, and a folder that does not exist gives -2.
		assertEquals(1, MonitorMailbox.execute(null, "imap", "localhost", "jack", "secret", "INBOX", 1000));
		assertEquals(-2, MonitorMailbox.execute(null, "imap", "localhost", "jack", "secret", "NoSuchFolder", 1000));
	}
}
