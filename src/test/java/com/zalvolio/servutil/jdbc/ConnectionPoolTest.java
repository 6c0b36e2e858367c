package com.zalvolio.servutil.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.pmo.servlets.WebApp;

import org.junit.jupiter.api.Test;

class ConnectionPoolTest
{
	private static void databaseVersion(String version) throws Exception
	{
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
			assertEquals(100022, assertThrows(PmoException.class, pool::initialize).getErrorVal());
		}
		finally
		{
			pool.destroy();
			databaseVersion("5.2.1");
		}
	}
}
