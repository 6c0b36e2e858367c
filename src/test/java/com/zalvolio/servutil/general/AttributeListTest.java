/*
 * Checks that AttributeList matches names ignoring case, that an update keeps the first spelling,
 * and that a null or empty name or a null value is refused with false.
 */
package com.zalvolio.servutil.general;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AttributeListTest {

	@Test
	void nameMatchedIgnoringCaseReplacesValueAndKeepsFirstSpelling() {
		AttributeList list = new AttributeList();
		assertTrue(list.setAttribute("Color", "red"));
		assertTrue(list.setAttribute("COLOR", "blue"));
		assertEquals(1, list.size());
		// The stored name stays Color, as first written, after the update through COLOR.
		assertEquals("Color", list.getAttributeName(0));
		assertEquals("blue", list.getAttributeValue("color"));
	}

	@Test
	void nullOrEmptyNameAndNullValueAreRefused() {
		AttributeList list = new AttributeList();
		assertFalse(list.setAttribute(null, "x"));
		assertFalse(list.setAttribute("", "x"));
		assertFalse(list.setAttribute("name", null));
		assertEquals(0, list.size());
		assertFalse(list.hasAttribute(""));
	}
}
