/*
 * Checks PmoResult over small grids whose row 0 is the header: which grids yield an error value,
 * when the insert id is given, and reading rows by cursor.
 */
package com.zalvolio.pmo.comm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PmoResultTest
{
	/**
	 * Splits each row at commas, and split drops trailing empty cells, so "200005," becomes a
	 * single cell.
	 */
	private static PmoResult result(String... rows)
	{
		String[][] data = new String[rows.length][];
		for (int i = 0; i < rows.length; i++)
			data[i] = rows[i].split(",");
		return new PmoResult(2, data, 0);
	}

	@Test
	void errorComesFromAnErrorColumnOnly()
	{
		assertEquals("200005", result("ERROR,ELEMENT_ID", "200005,").getError());
		assertEquals("7", result("1,X", "7,x").getError());
		// A NAME header gives "0" although the first cell is 200005, and so does a null grid.
		assertEquals("0", result("NAME,ELEMENT_ID", "200005,x").getError());
		assertEquals("0", new PmoResult(2, null, 0).getError());
	}

	@Test
	void insertIdIsReadOnlyOnSuccess()
	{
		assertEquals("NEW-1", result("ERROR,ELEMENT_ID", "0,NEW-1").getInsertGuid());
		assertEquals("", result("ERROR,ELEMENT_ID", "100009,NEW-1").getInsertGuid());
	}

	@Test
	void rowsAreReadByCursorAndColumnName()
	{
		PmoResult result = result("ERROR,NAME", "0,Ann", "0,Bob");
		assertTrue(result.next());
		assertEquals("Ann", result.getString("NAME"));
		assertTrue(result.next());
		assertEquals("Bob", result.getString(1));
		assertFalse(result.next());
		// Running past the last row leaves getString reading that row.
		assertEquals("Bob", result.getString("NAME"));
		assertThrows(PmoException.class, () -> result.getString("MISSING"));
		PmoResult unparsable = result("ERROR,N", "0,12a");
		assertTrue(unparsable.next());
		assertEquals(0, unparsable.getLong("N"));
	}
}
