/*
 * Runs Maintenance's daily and weekly calls on a test database connection with auto-commit off and
 * expects both to return 0.
 */
package com.zalvolio.servutil.general;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.servlets.WebApp;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class MaintenanceTest
{
	@Test
	void dailyAndWeeklyCallsSucceed() throws Exception
	{
		try (Connection con = WebApp.database())
		{
			con.setAutoCommit(false);
			assertEquals(0, new Maintenance().dailyCall(con, false));
			assertEquals(0, new Maintenance().weeklyCall(con, false));
		}
	}
}
