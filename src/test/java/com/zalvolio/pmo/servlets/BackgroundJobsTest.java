/*
 * Checks the leveling thread and the session cleaner that start with the web app, setting up rows
 * in TMT_WBS, TMT_SETTINGS and TMT_SESSIONS by direct SQL. The leveling test drives LevelCommand
 * one step at a time, running steps 2, 3 and 4 in that order.
 */
package com.zalvolio.pmo.servlets;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoSPRequest;

import org.junit.jupiter.api.Test;

/** Leveling and session cleaning, as web.xml starts them beside the web app. */
class BackgroundJobsTest
{
	private static int leveled(String project) throws Exception
	{
		return Integer.parseInt(WebApp.value("select LEVELED from TMT_WBS where PROJECT_ID = '" + project + "'"));
	}

	private static String lock(String project) throws Exception
	{
		return WebApp.value("select LEVEL_LOCK from TMT_WBS where PROJECT_ID = '" + project + "'");
	}

	@Test
	void levelingInitStartsOneThreadPerDataSource() throws Exception
	{
		WebApp.url();
		// Counts live PmoLevelThread objects bound to PMOFFICE across the JVM; there must be
		// exactly one.
		long threads = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof PmoLevelThread && t.isAlive()
						&& "PMOFFICE".equals(((PmoLevelThread) t).getDataSourceNames()))
				.count();
		assertEquals(1, threads);
	}

	@Test
	void levelingMarksLevelsInPriorityBatchesAndResets() throws Exception
	{
		WebApp.url();
		WebApp.execute("delete from TMT_WBS");
		// A and C are type 1 and B is type 154, with priorities 9, 9 and 7. HELD already has lock
		// 5, PARENT's rank '00' is a prefix of every other rank, and TASK is type 2.
		WebApp.execute("insert into TMT_WBS (PROJECT_ID, TYPE_ID, LEVEL_LOCK, RANK, CALC_PRIORITY, LEVEL_INDEX) values "
				+ "('A', 1, 0, '001', 9, 1), ('B', 154, 0, '002', 9, 1), ('C', 1, 0, '003', 7, 1), "
				+ "('HELD', 1, 5, '004', 9, 1), ('PARENT', 1, 0, '00', 9, 1), ('TASK', 2, 0, '005', 9, 1)");
		PmoLevelThread thread = new PmoLevelThread(null, "PMOFFICE");

		assertEquals(0, thread.LevelCommand("", 2));
		assertEquals("900", lock("A"));
		assertEquals("900", lock("C"));
		assertEquals("5", lock("HELD"));
		// an ancestor of a held project, and a row that is no master project, stay unmarked
		assertEquals("0", lock("PARENT"));
		assertEquals("0", lock("TASK"));

		// A and B share priority 9 and get the same LEVELED number; C, at priority 7, gets the
		// next one.
		assertEquals(0, thread.LevelCommand("", 3));
		assertTrue(leveled("A") > 0);
		assertEquals(leveled("A"), leveled("B"));
		assertEquals(leveled("A") + 1, leveled("C"));
		assertEquals(0, leveled("PARENT"));

		// Step 4 clears the 900 marks but leaves HELD's own lock.
		thread.LevelCommand("", 4);
		assertEquals("0", lock("A"));
		assertEquals("0", lock("C"));
		assertEquals("5", lock("HELD"));
	}

	@Test
	void intervalScheduleCountsFromItsStartInMinutesOfTheDay() throws Exception
	{
		WebApp.url();
		java.util.Date now = new java.util.Date();
		// Minutes since midnight: at 10:30 start is 630, and the setting stored below is
		// 630*65536+4096+1 = 41291777.
		int start = now.getHours() * 60 + now.getMinutes();
		// option 1, every minute, from now on
		WebApp.execute("update TMT_SETTINGS set SETTING_VALUE = '" + (start * 0x10000 + 0x1000 + 1) + "' where ELEMENT_ID = 'LEVEL_INTERVAL'");
		try
		{
			// Wait4ScheduleTime is private, so it is reached by reflection; it must return 0 for
			// an interval starting this minute.
			java.lang.reflect.Method check = PmoLevelThread.class.getDeclaredMethod("Wait4ScheduleTime");
			check.setAccessible(true);
			assertEquals(0, check.invoke(new PmoLevelThread(null, "PMOFFICE")));
		}
		finally
		{
			WebApp.execute("update TMT_SETTINGS set SETTING_VALUE = '0' where ELEMENT_ID = 'LEVEL_INTERVAL'");
		}
	}

	@Test
	void expiredSessionIsCleanedWhileTheWebAppServes() throws Exception
	{
		WebApp.url();
		int active = ConnectionManager.getConnectionPool("PMOFFICE").m_activeCon.size();
		WebApp.execute("insert into TMT_SESSIONS values ('EXPIRED', 'RES-ADMIN', CURRENT_TIMESTAMP - INTERVAL 1 HOUR), "
				+ "('FRESH', 'RES-ADMIN', CURRENT_TIMESTAMP)");
		String expired = "1";
		// Sends a plain batch each second, up to 60 rounds, until EXPIRED is gone; each batch must
		// still succeed while the cleaner runs.
		for (int i = 0; i < 60 && !"0".equals(expired); i++)
		{
			PmoRequests batch = WebApp.batch("admin");
			batch.addRequest(new PmoSPRequest(1, null, "SP_GET_VERSION"));
			assertEquals("0", WebApp.send(batch).getError());
			Thread.sleep(1000);
			expired = WebApp.value("select count(*) from TMT_SESSIONS where SESSION_ID = 'EXPIRED'");
		}
		assertEquals("0", expired);
		assertEquals("1", WebApp.value("select count(*) from TMT_SESSIONS where SESSION_ID = 'FRESH'"));
		// each round hands its connection back
		assertEquals(active, ConnectionManager.getConnectionPool("PMOFFICE").m_activeCon.size());
	}
}
