/*
 * Runs the logon listener inside the web app. A logon whose password SP_LOGON would refuse still
 * gets a recorded session. Once the directory controller is configured, inserting a pool for a
 * name missing from the directory fails with 200005. The controller is switched by writing a
 * properties file into the test classes root, and the file is deleted in finally so other tests
 * keep the standard controller.
 */
package com.zalvolio.pmo.auth;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.auth.jndi.Directory;
import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoResult;
import com.zalvolio.pmo.comm.PmoResultSets;
import com.zalvolio.pmo.comm.PmoSPRequest;
import com.zalvolio.pmo.servlets.WebApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The logon listener as PMOServlet runs it, registered by the shipped SPListener.properties. */
class AuthListenerTest
{
	/**
	 * Sends one admin batch that inserts a single pool under the given name and returns the
	 * answer.
	 */
	private static PmoResultSets insertUserPool(String name) throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(WebApp.insertPool(name, "13"));
		return WebApp.send(batch);
	}

	@Test
	void logonIsSentOnAsLogonSecurityWithoutThePassword() throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		PmoSPRequest logon = new PmoSPRequest(1, null, "SP_LOGON");
		logon.addStr("LOGON_NAME", "admin");
		// SP_LOGON itself would refuse this password; the standard controller accepts the user
		logon.addStr("PASSWORD", "not-the-database-password");
		logon.addStr("CLIENT_VERSION", "5.2.1");
		batch.addRequest(logon);

		PmoResultSets answer = WebApp.send(batch);

		assertEquals("0", answer.getError());
		PmoResult result = answer.getPmoResultArray()[0];
		// The returned SESSION_ID must name exactly one row of TMT_SESSIONS.
		assertTrue(result.next());
		assertEquals("1", WebApp.value(
				"select count(*) from TMT_SESSIONS where SESSION_ID = '" + result.getString("SESSION_ID") + "'"));
	}

	@Test
	void withTheLdapControllerAnUnknownUserPoolIsRefused() throws Exception
	{
		Directory.start();
		File config = new File(new File(AuthListenerTest.class.getResource("/").toURI()),
				"com.zalvolio.pmo.auth.AuthListener.properties");
		Files.write(config.toPath(), "IMPLEMENTATION=com.zalvolio.pmo.auth.jndi.JNDIController\n".getBytes());
		try
		{
			assertEquals("200005", insertUserPool("mallory").getError());
			assertEquals("0", insertUserPool("alice").getError());
		}
		finally
		{
			config.delete();
		}
	}
}
