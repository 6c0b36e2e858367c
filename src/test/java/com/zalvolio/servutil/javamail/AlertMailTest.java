/*
 * Inserts rows into TMT_ALERTS and runs SendMessages.send against the mail server from
 * Mail.start(), then checks what was delivered and what remains in the table. A last test does the
 * same for RollupTimephase by swapping its stored procedure. Rows that could outlive a test are
 * deleted in finally blocks, and the swapped procedure is recreated to select ERROR 0.
 */
package com.zalvolio.servutil.javamail;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.zalvolio.pmo.servlets.WebApp;
import com.zalvolio.servutil.PmoLogger;

import java.sql.Connection;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

/** The alert mail that SCMailServerThread sends through SendMessages, and its rollup. */
class AlertMailTest
{
	@Test
	void alertsOfOneRecipientGoOutAsOneMailWithTheWorkflowAttachment() throws Exception
	{
		GreenMail mail = Mail.start();
		// Both rows share recipient, logon name and element WF-1. VALUE_LIST fills %1% and %2% in
		// order, split at #!, so Plan #! Friday yields Task Plan is due Friday.
		WebApp.execute("insert into TMT_ALERTS (TO_ADDRESS, LOGON_NAME, ALERT_MESSAGE, FROM_ADDRESS, SUBJECT, "
				+ "PMO_ELEMENT_ID, VALUE_LIST) values "
				+ "('dana@localhost', 'dana', 'Task %1% is due %2%', 'pm@localhost', 'Due', 'WF-1', 'Plan #! Friday'), "
				+ "('dana@localhost', 'dana', 'Task %1% slipped', 'pm@localhost', 'Due', 'WF-1', 'Build')");
		SendMessages sender = new SendMessages("PMOFFICE");
		sender.setPmoLogger(new PmoLogger());

		int sent;
		try (Connection con = WebApp.database())
		{
			con.setAutoCommit(false);
			sent = sender.send(con, false, "localhost", "pmo@localhost", "PMO alert");
		}

		// The two alerts arrive as one message. Its body starts with the logon name and a colon,
		// and its second part, workflow.pmo, names the workflow.
		assertEquals(0, sent);
		MimeMessage[] received = mail.getReceivedMessagesForDomain("dana@localhost");
		assertEquals(1, received.length);
		Multipart parts = (Multipart) received[0].getContent();
		String body = GreenMailUtil.getBody(parts.getBodyPart(0));
		assertTrue(body.startsWith("dana:"));
		assertTrue(body.contains("Task Plan is due Friday"));
		assertTrue(body.contains("Task Build slipped"));
		BodyPart attachment = parts.getBodyPart(1);
		assertEquals("workflow.pmo", attachment.getFileName());
		assertTrue(GreenMailUtil.getBody(attachment).contains("WorkflowId=WF-1"));
		// Alerts that went out are deleted from the table.
		assertEquals("0", WebApp.value("select count(*) from TMT_ALERTS"));
	}

	@Test
	void alertWithoutALogonNameGoesOut() throws Exception
	{
		GreenMail mail = Mail.start();
		// LOGON_NAME is left out of the insert, so the column takes its default.
		WebApp.execute("insert into TMT_ALERTS (TO_ADDRESS, ALERT_MESSAGE, FROM_ADDRESS, SUBJECT, PMO_ELEMENT_ID, VALUE_LIST) "
				+ "values ('ned@localhost', 'Review', 'pm@localhost', 'Due', 'WF-3', ''), "
				+ "('ned@localhost', 'Sign', 'pm@localhost', 'Due', 'WF-3', '')");
		SendMessages sender = new SendMessages("PMOFFICE");
		sender.setPmoLogger(new PmoLogger());
		try (Connection con = WebApp.database())
		{
			con.setAutoCommit(false);
			assertEquals(0, sender.send(con, false, "localhost", "pmo@localhost", "PMO alert"));
		}
		finally
		{
			// Runs whether or not send succeeds, since a leftover row would change the counts that
			// other tests read from TMT_ALERTS.
			WebApp.execute("delete from TMT_ALERTS");
		}
		assertEquals(1, mail.getReceivedMessagesForDomain("ned@localhost").length);
	}

	@Test
	void alertWhoseMailFailsStays() throws Exception
	{
		// The mail server is running, so the failure comes from the recipient address alone.
		Mail.start();
		WebApp.execute("insert into TMT_ALERTS (TO_ADDRESS, LOGON_NAME, ALERT_MESSAGE, FROM_ADDRESS, SUBJECT, "
				+ "PMO_ELEMENT_ID, VALUE_LIST) values ('not an address@', 'erin', 'Late', 'pm@localhost', 'Due', 'WF-2', '')");
		SendMessages sender = new SendMessages("PMOFFICE");
		sender.setPmoLogger(new PmoLogger());
		try
		{
			try (Connection con = WebApp.database())
			{
				con.setAutoCommit(false);
				// send returns 1 for the failed alert. The rollback discards anything left
				// uncommitted, so the count read on a fresh connection shows the alert kept.
				assertEquals(1, sender.send(con, false, "localhost", "pmo@localhost", "PMO alert"));
				con.rollback();
			}
			assertEquals("1", WebApp.value("select count(*) from TMT_ALERTS"));
		}
		finally
		{
			WebApp.execute("delete from TMT_ALERTS");
		}
	}

	@Test
	void rollupRunsAndCommitsOrReportsItsFailure() throws Exception
	{
		RollupTimephase rollup = new RollupTimephase("PMOFFICE");
		rollup.setPmoLogger(new PmoLogger());
		try (Connection con = WebApp.database())
		{
			con.setAutoCommit(false);
			assertEquals(0, rollup.rollup(con, false));
		}
		// With the procedure recreated to select ERROR 5, rollup reports failure with 1 instead of
		// 0.
		WebApp.execute("drop procedure SP_ROLLUP_TIMEPHASE");
		WebApp.execute("create procedure SP_ROLLUP_TIMEPHASE(IN p_a VARCHAR(36), IN p_b VARCHAR(36)) select 5 as ERROR");
		try (Connection con = WebApp.database())
		{
			con.setAutoCommit(false);
			assertEquals(1, rollup.rollup(con, false));
		}
		finally
		{
			// Puts back a procedure selecting ERROR 0, so later rollups succeed.
			WebApp.execute("drop procedure SP_ROLLUP_TIMEPHASE");
			WebApp.execute("create procedure SP_ROLLUP_TIMEPHASE(IN p_a VARCHAR(36), IN p_b VARCHAR(36)) select 0 as ERROR");
		}
	}
}
