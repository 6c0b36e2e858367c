/*
 * Exercises small helpers one by one. These are RecordSet's row and cell cursors, its search and
 * removal, Date's day numbering, clamping and weekday arithmetic, string comparison and
 * replacement, and client-to-database dates. Type groups, Timer, Swatch, SPmonitor, MailHolder and
 * ByteCountingOutputStream are covered as well.
 */
package com.zalvolio.servutil.general;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.comm.Utils;
import com.zalvolio.pmo.core.SPObj;
import com.zalvolio.pmo.core.SPmonitor;
import com.zalvolio.pmo.core.TmtTypeValidation;
import com.zalvolio.pmo.servlets.ByteCountingOutputStream;
import com.zalvolio.pmo.servlets.MailHolder;

import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class GeneralUtilitiesTest
{
	private static Vector row(Object... cells)
	{
		return Lib.arrayToVector(cells);
	}

	@Test
	void recordSetCursorsStopAtTheEnds()
	{
		RecordSet set = new RecordSet();
		assertTrue(set.appendRow(row("a", 1)));
		assertTrue(set.appendRow(row("b", 2)));
		// Index 2 equals the row count, so this row goes last.
		assertTrue(set.insertRowAt(row("c", 3), 2));
		// With three rows, inserting at 4 is past the end and setRowAt(3) names no existing row,
		// so both return false.
		assertFalse(set.insertRowAt(row("d", 4), 4));
		assertFalse(set.setRowAt(row("d", 4), 3));

		assertTrue(set.gotoFirstRow());
		// Stepping back from the first row fails and leaves the cursor at -1 rather than on row 0.
		assertFalse(set.gotoPreviousRow());
		assertEquals(-1, set.getCurrentRowIndex());
		assertTrue(set.gotoRow(2));
		// Row 2 is the last, so moving on fails and leaves no current row; a jump to a row that
		// does not exist also leaves the cursor at -1.
		assertFalse(set.gotoNextRow());
		assertNull(set.getCurrentRow());
		assertFalse(set.gotoRow(9));
		assertEquals(-1, set.getCurrentRowIndex());

		set.gotoRow(1);
		assertEquals("b", set.getCellAt(0));
		assertNull(set.getCellAt(5));
	}

	@Test
	void recordSetCellCursorsStayOnTheLastCell()
	{
		RecordSet set = new RecordSet();
		set.appendRow(new Vector());
		// appendCell adds to the current row and moves the cell cursor onto the new cell.
		assertTrue(set.appendCell("a"));
		assertEquals("a", set.getCurrentCell());
		set.appendCell("b");
		assertEquals("b", set.getCurrentCell());
		set.gotoFirstCell();
		assertTrue(set.gotoLastCell());
		assertEquals("b", set.getCurrentCell());

		Vector visited = new Vector();
		set.gotoFirstCell();
		// The do-while reads a cell before each move, so the first cell is collected; the loop
		// ends when gotoNextCell finds no further cell.
		do
			visited.add(set.getCurrentCell());
		while (set.gotoNextCell());
		assertEquals(row("a", "b"), visited);
	}

	@Test
	void recordSetFindsCountsAndRemovesRows()
	{
		RecordSet set = new RecordSet();
		set.appendRow(row("x", "keep"));
		set.appendRow(row("y", "drop"));
		set.appendRow(row("x", "drop"));
		set.appendRow(row("y", "keep"));
		assertEquals(0, set.find("x", 0));
		// The third argument starts the search at row 2, so the y found is row 3, not row 1.
		assertEquals(3, set.find("y", 0, 2));
		assertEquals(2, set.count("drop", 1));
		set.removeRowsWith("drop", 1);
		assertEquals(2, set.rowCount());
		set.appendRow(row("x", "again"));
		// The later x row is removed and the earlier one kept, so the again row is gone.
		set.makeDistinct(0);
		assertEquals(2, set.rowCount());
		assertEquals(0, set.count("again", 1));
	}

	@Test
	void dateCountsDaysFrom1970AndSkipsWeekends()
	{
		// Day 0 is 1 January 1970. The 31 days of January plus the 28 of February give 59 for 1
		// March.
		assertEquals(59, new Date(1970, 3, 1).getDayNumber());
		assertEquals(Date.THURSEDAY, new Date(1970, 1, 1).getDayOfWeek());
		// A day past the month's end is cut to its last day, and 2001 is no leap year, so 30
		// February becomes the 28th.
		assertEquals("2001.2.28", new Date(2001, 2, 30).toString());
		// The value is read as seconds since 1970: 59 × 86400 + 100 is 100 seconds into day 59,
		// which is 1 March.
		assertEquals("1970.3.1", new Date(59L * 86400 + 100).toString());
		assertTrue(new Date().isLeap(2000));
		assertFalse(new Date().isLeap(1900));
		Date friday = new Date(2026, 12, 18);
		assertEquals(Date.FRIDAY, friday.getDayOfWeek());
		// From Friday 18 to Monday 21 December, duration counts 2, leaving out the weekend.
		// difference gives the calendar gap 18 − 21 = −3.
		assertEquals(2, friday.duration(new Date(2026, 12, 21)));
		assertEquals(-3, friday.difference(new Date(2026, 12, 21)));
		friday.rollDay(true);
		assertTrue(friday.isWeekend());
	}

	@Test
	void dateFieldsAndSecondsStayTogether()
	{
		Date endOfJanuary = new Date(2025, 1, 31);
		// Moving 31 January to February cuts the day to 28 in 2025.
		endOfJanuary.setMonth(2);
		assertEquals("2025.2.28", endOfJanuary.toString());
		assertTrue(endOfJanuary.equals(new Date(2025, 2, 28)));

		Date afternoon = new Date();
		// The java.util.Date constructor counts years from 1900 and months from 0, so 125, 5, 3 is
		// 3 June 2025. The afternoon time does not stop it from equalling a plain 3 June.
		afternoon.setDate(new java.util.Date(125, 5, 3, 15, 30));
		assertTrue(afternoon.equals(new Date(2025, 6, 3)));
	}

	@Test
	void stringsCompareWithNullFirst()
	{
		assertEquals(0, Lib.compareString(null, null, false));
		assertTrue(Lib.compareString(null, "a", false) < 0);
		assertTrue(Lib.compareString("ab", "abc", false) < 0);
		// With false the order follows character codes, so B (66) comes before a (97). With true
		// the test expects B after a, as when case is ignored.
		assertTrue(Lib.compareString("B", "a", false) < 0);
		assertTrue(Lib.compareString("B", "a", true) > 0);
		// Only the first dot is replaced.
		assertEquals("a-b.c", Lib.replaceString("a.b.c", ".", "-"));
	}

	@Test
	void clientDatesBecomeDatabaseDates()
	{
		// Client dates come as month/day/year. Another layout, or an impossible month and day,
		// gives null.
		assertEquals("2026-12-17", Utils.String2DBShortDate("12/17/2026"));
		assertEquals("2026-12-17 00:00:00", Utils.String2DBDate("12/17/2026"));
		assertNull(Utils.String2DBShortDate("17.12.2026"));
		assertNull(Utils.String2DBShortDate("13/45/2026"));
	}

	@Test
	void typeGroups()
	{
		assertTrue(TmtTypeValidation.isProjectGroup(1));
		assertTrue(TmtTypeValidation.isTaskGroup("59"));
		assertTrue(TmtTypeValidation.isDeliverableGroup(36));
		assertTrue(TmtTypeValidation.isResourceGroup(13));
		// 13 is in the resource group yet is not a valid type, and a non-numeric string throws
		// instead of returning false.
		assertFalse(TmtTypeValidation.isValidTmtType(13));
		assertThrows(NumberFormatException.class, () -> TmtTypeValidation.isValidTmtType("x"));
	}

	@Test
	void timerCallsItsListenerEachCycle() throws Exception
	{
		CountDownLatch calls = new CountDownLatch(2);
		Object token = new Object();
		// Only calls that carry the token count, and the latch needs two of them, so at least two
		// cycles must run within five seconds.
		Timer timer = new Timer(object -> {
			if (object == token)
				calls.countDown();
		}, 1, token);
		// The timer is never stopped, so as a daemon thread it cannot keep the JVM running.
		timer.setDaemon(true);
		timer.start();
		assertTrue(calls.await(5, TimeUnit.SECONDS));
	}

	@Test
	void stopwatchMeasuresMilliseconds() throws Exception
	{
		Swatch watch = new Swatch();
		watch.start();
		Thread.sleep(20);
		assertTrue(watch.lap() >= 20);
		assertTrue(watch.toString().matches("\\(\\d+ms\\)"));
	}

	@Test
	void monitorKeepsMinimumMaximumAndAverage()
	{
		SPmonitor monitor = new SPmonitor();
		monitor.addSPobj(new SPObj("SP_LOGON"));
		// A name differing only in case is not added again, and updates match it the same way;
		// times arrive in angle brackets.
		monitor.addSPobj(new SPObj("sp_logon"));
		monitor.updateSPObject("SP_LOGON", "<10>", "first");
		SPObj sp = (SPObj) monitor.SP_Vec.elementAt(0);
		assertEquals(1, monitor.SP_Vec.size());
		assertEquals(10, sp.avgTime);
		monitor.updateSPObject("sp_logon", "<30>", "slowest");
		monitor.updateSPObject("SP_LOGON", "<4>", "fastest");
		assertEquals(4, sp.minTime);
		assertEquals(30, sp.maxTime);
		assertEquals(17, sp.avgTime);
		assertEquals(3, sp.calls);
		// The query kept is the slowest call's, even after a faster call, and an update for a name
		// never registered adds nothing.
		assertEquals("slowest", sp.queryStr);
		monitor.updateSPObject("SP_OTHER", "<5>", "not added");
		assertEquals(1, monitor.SP_Vec.size());
	}

	@Test
	void reusedMailHolderStartsUnsent()
	{
		MailHolder mail = MailHolder.getInstance();
		mail.init("k1", "a@localhost", "s", "b", "f@localhost");
		mail.setTryNextTime();
		mail.setSent();
		// getInstance returns the same holder, so init must clear the sent flag and the try count
		// left from the previous use.
		mail.init("k2", "a@localhost", "s", "b", "f@localhost");
		assertFalse(mail.isSent());
		assertEquals(0, mail.getTryCount());
	}

	@Test
	void byteCountingStreamCountsSingleAndBulkWrites() throws Exception
	{
		ByteArrayOutputStream target = new ByteArrayOutputStream();
		ByteCountingOutputStream out = new ByteCountingOutputStream(target);
		out.write(1);
		// Only the 5 bytes from offset 2 count, not the 10-byte array, so the total is 1 + 5 = 6.
		out.write(new byte[10], 2, 5);
		assertEquals(6, out.size());
		assertEquals(6, target.size());
	}
}
