/*
 * Tests the directory controller against the in-memory directory: the right password yields the
 * userid, a wrong or empty password gives 100009, an unknown user gives 200005, and lookup tells
 * known users from unknown ones.
 */
package com.zalvolio.pmo.auth.jndi;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.pmo.auth.AuthControllerException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JNDIControllerTest
{
	private final JNDIController controller = new JNDIController();

	@BeforeAll
	static void directory() throws Exception
	{
		Directory.start();
	}

	/**
	 * Returns the error code of the AuthControllerException that authenticate must throw; a normal
	 * return fails the test.
	 */
	private int refusal(String userid, String password)
	{
		return assertThrows(AuthControllerException.class, () -> controller.authenticate(userid, password))
				.getErrorCode();
	}

	@Test
	void rightPasswordAuthenticatesAndGivesTheUserid() throws Exception
	{
		assertEquals("alice", controller.authenticate("alice", "alice-secret"));
	}

	@Test
	void wrongOrEmptyPasswordAndUnknownUserAreRefused()
	{
		assertEquals(100009, refusal("alice", "wrong"));
		assertEquals(100009, refusal("alice", ""));
		assertEquals(200005, refusal("mallory", "anything"));
	}

	@Test
	void lookupFindsOnlyKnownUsers() throws Exception
	{
		assertTrue(controller.lookup("alice"));
		assertFalse(controller.lookup("mallory"));
	}
}
