/*
 * Checks the HTML pages a GET on PMOServlet returns and its state switches. The o parameter picks
 * a page, with p1 and p2 as arguments, and os changes the server state. A management call from a
 * non-loopback address gets 403.
 */
package com.zalvolio.pmo.servlets;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoSPRequest;
import com.zalvolio.servutil.jdbc.ConnectionObject;
import com.zalvolio.servutil.jdbc.ConnectionPool;

import org.junit.jupiter.api.Test;

/** The admin page that a GET on PMOServlet shows. */
class PMOServletAdminTest
{
	/**
	 * Runs SP_GET_VERSION and returns the batch error, which is "0" while the server takes
	 * batches.
	 */
	private static String version() throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(new PmoSPRequest(1, null, "SP_GET_VERSION"));
		return WebApp.send(batch).getError();
	}

	@Test
	void pageShowsStateStatisticsDataSourcesAndConnections() throws Exception
	{
		// A batch runs first, so the statistics and connection pages have an SP_GET_VERSION call
		// to list.
		assertEquals("0", version());

		assertTrue(WebApp.get("").contains("Welcome to PMOffice Enterprise"));
		String statistics = WebApp.get("?o=qs");
		assertTrue(statistics.contains("Server State:</b> Available"));
		assertTrue(statistics.contains("<TD>SP_GET_VERSION</TD>"));
		assertTrue(WebApp.get("?o=dsn").contains("<li>PMOFFICE"));
		String shortList = WebApp.get("?o=ldsnns&p1=PMOFFICE");
		assertTrue(shortList.contains("Pooled Connections") && shortList.contains("NO SQL"));
		assertTrue(WebApp.get("?o=ldsnws&p1=PMOFFICE").contains("SP_GET_VERSION"));
	}

	@Test
	void idleConnectionIsKilled() throws Exception
	{
		assertEquals("0", version());
		ConnectionPool pool = ConnectionManager.getConnectionPool("PMOFFICE");
		// The first pooled connection; killcon with p2=0 must close it and remove it from the
		// pool.
		ConnectionObject idle = (ConnectionObject) pool.m_pool.elementAt(0);
		WebApp.get("?o=killcon&p1=PMOFFICE&p2=0");
		assertTrue(idle.con.isClosed());
		assertFalse(pool.m_pool.contains(idle));
	}

	@Test
	void managementCallsFromAnotherMachineAreRefused() throws Exception
	{
		// This machine's own non-loopback address stands in for another machine
		java.net.InetAddress outside = java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces()).stream()
				.flatMap(n -> java.util.Collections.list(n.getInetAddresses()).stream())
				.filter(a -> a instanceof java.net.Inet4Address && !a.isLoopbackAddress()).findFirst().orElse(null);
		// The test is skipped, not failed, on a machine with no non-loopback IPv4 address.
		org.junit.jupiter.api.Assumptions.assumeTrue(outside != null);
		java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(
				WebApp.url().replace("localhost", outside.getHostAddress()) + "/PMOServlet?os=srvu").openConnection();

		assertEquals(403, con.getResponseCode());
		// The refused call must not have taken the server down.
		assertEquals("0", version());
	}

	@Test
	void serverTakenDownRefusesBatchesUntilBroughtBack() throws Exception
	{
		WebApp.get("?os=srvu");
		try
		{
			// While down, a batch answers 100019 and the page links back to Available; finally
			// brings the server back even if an assertion fails.
			assertEquals("100019", version());
			assertTrue(WebApp.get("?os=x").contains("?os=srva'>Available"));
		}
		finally
		{
			WebApp.get("?os=srva");
		}
		assertEquals("0", version());
	}
}
