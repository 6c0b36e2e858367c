/*
 * Checks NameValue formatting, NameValueList name matching, URLCodec in both directions and
 * NumberUtil's fallback defaults, all through expected values.
 */
package com.zalvolio.servutil;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Name/value parameters, URL encoding and number parsing. */
class ValuesTest
{
	@Test
	void formattedValuesAreReadyForACall()
	{
		// QUOTES doubles an inner quote and wraps the value in quotes. DOUBLE appends e0, so 1.5
		// becomes 1.5e0 and null becomes 0e0, while a null under QUOTES is written bare.
		assertEquals("'it''s'", new NameValue("N", "it's", NameValue.QUOTES).getFormattedValue());
		assertEquals("1.5e0", new NameValue("N", "1.5", NameValue.DOUBLE).getFormattedValue());
		assertEquals("0e0", new NameValue("N", null, NameValue.DOUBLE).getFormattedValue());
		assertEquals("null", new NameValue("N", null, NameValue.QUOTES).getFormattedValue());
		assertEquals("42", new NameValue("N", "42").getFormattedValue());
	}

	@Test
	void listMatchesNamesIgnoringCaseButDeletesExactly()
	{
		NameValueList list = new NameValueList();
		list.add(new NameValue("key", "one", NameValue.QUOTES));
		// A name that differs only in case replaces the value, yet the entry keeps the first add's
		// QUOTES type, hence 'two' below.
		list.add(new NameValue("KEY", "two"));
		list.add(new NameValue("", "dropped"));
		assertEquals(1, list.size());
		assertEquals("two", list.get("Key"));
		assertEquals("'two'", list.get(0).getFormattedValue());
		// Deleting matches the name exactly, so KEY leaves the entry stored as key in place.
		list.delete("KEY");
		assertEquals(1, list.size());
		list.delete("key");
		assertEquals(0, list.size());
		assertNull(list.get(0));
	}

	@Test
	void urlCodecRoundTrips()
	{
		// Space becomes +, & and = are escaped, and é is written as its two UTF-8 bytes C3 A9; a
		// lone trailing % is dropped when decoding.
		assertEquals("a+b%26c%3D%C3%A9", URLCodec.encode("a b&c=\u00e9"));
		assertEquals("a b&c=\u00e9", URLCodec.decode("a+b%26c%3D%C3%A9"));
		assertEquals("100", URLCodec.decode("100%"));
		assertEquals("", URLCodec.encode(null));
	}

	@Test
	void numbersFallBackToTheDefault()
	{
		assertEquals(42, NumberUtil.parseInteger(" 42 ", -1));
		assertEquals(-1, NumberUtil.parseInteger(null, -1));
		// Unlike parseInteger, parseLong gives the default for a value with a leading space, and
		// parseBoolean gives false for yes even with a default of true.
		assertEquals(7L, NumberUtil.parseLong(" 42", 7L));
		assertEquals(2.5, NumberUtil.parseDouble("x", 2.5));
		assertFalse(NumberUtil.parseBoolean("yes", true));
	}
}
