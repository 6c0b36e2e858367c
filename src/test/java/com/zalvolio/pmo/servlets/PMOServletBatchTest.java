/*
 * Checks batch handling in PMOServlet on the test database. It covers a pool per data source after
 * start-up and a temporary id from an insert used by a later request in the same batch. It also
 * covers the commit helper, a query's database error, and rollback of a batch when one request
 * fails.
 */
package com.zalvolio.pmo.servlets;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoResult;
import com.zalvolio.pmo.comm.PmoResultSets;
import com.zalvolio.pmo.comm.PmoSPRequest;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PMOServletBatchTest
{
	/**
	 * Updates LOGON_NAME of the resource with this id, which may be a temporary id such as %1.
	 */
	private static PmoSPRequest updateLogon(String id, String logon)
	{
		PmoSPRequest update = new PmoSPRequest(3, id, "SP_U_RES_LOGON");
		update.addUid("ELEMENT_ID", id);
		update.addStr("LOGON_NAME", logon);
		return update;
	}

	@Test
	void startUpBuildsThePoolOfEachDataSource() throws Exception
	{
		WebApp.url();
		assertTrue(Arrays.asList(ConnectionManager.getDataSourceNames()).contains("PMOFFICE"));
		assertEquals("PMOFFICE", ConnectionManager.getConnectionPool("PMOFFICE").getDataSourceName());
	}

	@Test
	void tempIdOfAnInsertIsMappedForLaterRequests() throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(WebApp.insertPool("temp-id-user", "13"));
		batch.addRequest(updateLogon("%1", "temp-id-logon"));

		PmoResultSets answer = WebApp.send(batch);

		assertEquals("0", answer.getError());
		PmoResult inserted = answer.getPmoResultArray()[0];
		assertTrue(inserted.next());
		String newId = inserted.getString("ELEMENT_ID");
		// The insert's row pairs its new ELEMENT_ID with the temporary %1 under column "3", and
		// the update that named %1 lands on the new row.
		assertEquals("%1", inserted.getString("3"));
		assertEquals("temp-id-logon",
				WebApp.value("select LOGON_NAME from TMT_RESOURCES where ELEMENT_ID = '" + newId + "'"));
	}

	@Test
	void commitHelperCommitsTheWorkOfItsConnections() throws Exception
	{
		java.sql.Connection con = WebApp.database();
		con.setAutoCommit(false);
		con.createStatement().execute("insert into TMT_SETTINGS values ('HELPER_KEPT', '1')");
		try
		{
			// The raw connection holds an uncommitted insert; after doCommit it must be closed and
			// the row kept.
			PMOServlet.doCommit(1, new java.util.Vector<>(Arrays.asList(con)));

			assertTrue(con.isClosed());
			assertEquals("1", WebApp.value("select SETTING_VALUE from TMT_SETTINGS where ELEMENT_ID = 'HELPER_KEPT'"));
		}
		finally
		{
			WebApp.execute("delete from TMT_SETTINGS where ELEMENT_ID = 'HELPER_KEPT'");
		}
	}

	@Test
	void queryWithoutALoggerOfItsOwnReportsTheDatabaseError() throws Exception
	{
		WebApp.url();
		com.zalvolio.servutil.jdbc.ConnectionPool pool = ConnectionManager.getConnectionPool("PMOFFICE");
		com.zalvolio.servutil.jdbc.ConnectionObject connection = pool.getConnection(null);
		try
		{
			com.zalvolio.pmo.core.Query query = new com.zalvolio.pmo.core.Query(connection);
			query.setProcName("SP_S_DATAFIELD");
			query.executeQuery(null);
			assertEquals(1064, assertThrows(com.zalvolio.pmo.comm.PmoException.class,
					() -> query.executeQuery("select from nowhere")).getErrorVal());
		}
		finally
		{
			// The borrowed connection goes back to the pool even when an assertion fails.
			pool.close(connection);
		}
	}

	@Test
	void databaseErrorRollsTheBatchBackAndComesBack() throws Exception
	{
		PmoRequests batch = WebApp.batch("admin");
		batch.addRequest(WebApp.insertPool("rolled-back-user", "13"));
		// The update names an id that does not exist, so the batch fails with 200005 and the pool
		// inserted before it is rolled back too.
		batch.addRequest(updateLogon("NO-SUCH-ID", "nobody"));

		PmoResultSets answer = WebApp.send(batch);

		assertEquals("200005", answer.getError());
		assertEquals("0", WebApp.value("select count(*) from TMT_RESOURCES where NAME = 'rolled-back-user'"));
	}
}
