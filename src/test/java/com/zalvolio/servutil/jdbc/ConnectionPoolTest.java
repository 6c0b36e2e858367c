/*
 * Checks ConnectionPool against the test database. It must refuse a database reporting another
 * version, keep returned connections when no maximum is set, and refuse when a dead connection
 * cannot be replaced. The tests reach package fields directly, and each destroys its pool in a
 * finally block.
 */
package com.zalvolio.servutil.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.pmo.servlets.WebApp;

import org.junit.jupiter.api.Test;

class ConnectionPoolTest
{
	private static void databaseVersion(String version) throws Exception
	{
		// Replaces SP_GET_VERSION with a procedure reporting the given version.
		WebApp.execute("drop procedure SP_GET_VERSION");
		WebApp.execute("create procedure SP_GET_VERSION() select 0 as ERROR, '" + version + "' as VERSION");
	}

	@Test
	void poolRefusesADatabaseOfAnotherVersion() throws Exception
	{
		databaseVersion("5.3.1");
		ConnectionPool pool = new ConnectionPool();
		try
		{
			// An unexpected version makes initialize throw with error value 100022.
			assertEquals(100022, assertThrows(PmoException.class, pool::initialize).getErrorVal());
		}
		finally
		{
			pool.destroy();
			// Puts 5.2.1 back, the version the other tests here initialize against.
			databaseVersion("5.2.1");
		}
	}

	@Test
	void poolWithoutAMaximumKeepsItsReturnedConnections() throws Exception
	{
		ConnectionPool pool = new ConnectionPool();
		assertTrue(pool.initialize());
		try
		{
			// -1 lifts the maximum, so close keeps the connection in the pool and leaves it open.
			pool.m_ConnectionPoolMax = -1;
			ConnectionObject connection = pool.getConnection(null);
			pool.close(connection);
			assertTrue(pool.m_pool.contains(connection));
			assertFalse(connection.con.isClosed());
		}
		finally
		{
			pool.destroy();
		}
	}

	@Test
	void connectionThatCannotBeOpenedIsRefused() throws Exception
	{
		ConnectionPool pool = new ConnectionPool();
		assertTrue(pool.initialize());
		try
		{
			ConnectionObject bad = pool.getConnection(null);
			((ConnectionObject) pool.m_pool.elementAt(0)).con.close();
			// With the first idle connection closed and the URL aimed at port 1, no replacement
			// can be opened, so both requests below fail with 100020.
			pool.m_JDBCConnectionURL = "jdbc:db2standin:jdbc:mariadb://127.0.0.1:1/pmo";

			// an idle connection found closed, and a connection the caller reports as bad
			assertEquals(100020, assertThrows(PmoException.class, () -> pool.getConnection(null)).getErrorVal());
			assertEquals(100020, assertThrows(PmoException.class, () -> pool.getConnection(bad)).getErrorVal());
		}
		finally
		{
			pool.destroy();
		}
	}
}
