/*
 * Round-trips a password through PMOUPSet with a freshly generated DES key: the ciphertext must be
 * non-null and differ from the input, and decrypt with the same key must restore it.
 */
package com.zalvolio.servutil.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.security.Key;

import javax.crypto.KeyGenerator;

import org.junit.jupiter.api.Test;

class PMOUPSetTest {

	@Test
	void encryptedPasswordDecryptsBack() throws Exception {
		PMOUPSet set = new PMOUPSet();
		Key key = KeyGenerator.getInstance("DES").generateKey();
		String encrypted = set.encrypt(key, "s3cret pass");
		assertNotNull(encrypted);
		assertNotEquals("s3cret pass", encrypted);
		assertEquals("s3cret pass", set.decrypt(key, encrypted));
	}
}
