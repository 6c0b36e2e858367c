/*
 * Runs PMOUPMain in a child JVM whose working directory is a temporary folder, put first on its
 * class path. The tests feed answers on standard input or pass DEC and a path as arguments, then
 * read the ini file back to check ENC and Password. The key goes to
 * com/zalvolio/servutil/jdbc/key.txt under that folder, so poolIni creates the folder first. The
 * last test copies key and ini into the test classes directory, so that a ConnectionPool in this
 * JVM can load them.
 */
package com.zalvolio.servutil.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PMOUPMain run as a user runs it: in its own process, its working directory on the class path. */
class PMOUPMainTest
{
	private static final String KEY = "com/zalvolio/servutil/jdbc/key.txt";

	@TempDir
	Path work;

	private Path poolIni() throws Exception
	{
		// Without this folder there is nowhere to store the key, and the ini stays untouched.
		Files.createDirectories(work.resolve("com/zalvolio/servutil/jdbc"));
		Path ini = work.resolve("pool.ini");
		Files.write(ini, ("JDBCDriver=db2standin.StandInDriver\n"
				+ "JDBCConnectionURL=jdbc:db2standin:jdbc:mariadb://127.0.0.1:3307/pmo\n"
				+ "DataSourceName=SECURED\nUser=pmo\nPassword=pmo\nENC=NO\n"
				+ "ConnectionPoolSize=1\nConnectionPoolMax=2\nAlertsOn=false\n").getBytes());
		return ini;
	}

	private void run(String input, String... args) throws Exception
	{
		// Five fixed entries come before the arguments: java, the export, -cp, the class path and
		// the main class.
		String[] command = new String[5 + args.length];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		// Opens the JDK's com.sun.crypto.provider package to code on the class path.
		command[1] = "--add-exports=java.base/com.sun.crypto.provider=ALL-UNNAMED";
		command[2] = "-cp";
		// The work folder comes first, so the key written there is found on the class path.
		command[3] = work + File.pathSeparator + System.getProperty("java.class.path");
		command[4] = "com.zalvolio.servutil.jdbc.PMOUPMain";
		System.arraycopy(args, 0, command, 5, args.length);
		Process process = new ProcessBuilder(command).directory(work.toFile()).redirectErrorStream(true).start();
		// Writing and then closing standard input hands over every answer and marks their end.
		process.getOutputStream().write(input.getBytes());
		process.getOutputStream().close();
		// The output, with errors merged in, is drained before waiting, so the child cannot block
		// on a full pipe.
		process.getInputStream().readAllBytes();
		process.waitFor();
	}

	private static Properties read(Path ini) throws Exception
	{
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(ini))
		{
			p.load(in);
		}
		return p;
	}

	@Test
	void passwordIsEncryptedThenDecrypted() throws Exception
	{
		Path ini = poolIni();

		// y confirms encryption, and the next line names the file.
		run("y\n" + ini + "\n");
		Properties encrypted = read(ini);
		assertEquals("YES", encrypted.getProperty("ENC"));
		// After encryption, ENC reads YES, Password is no longer pmo, and a key file exists.
		assertNotEquals("pmo", encrypted.getProperty("Password"));
		assertTrue(Files.exists(work.resolve(KEY)));

		// DEC with a path decrypts without questions, so no input is sent.
		run("", "DEC", ini.toString());
		Properties decrypted = read(ini);
		assertEquals("NO", decrypted.getProperty("ENC"));
		assertEquals("pmo", decrypted.getProperty("Password"));
	}

	@Test
	void linesOtherThanTheKeysStayAsTheyAre() throws Exception
	{
		Path ini = poolIni();
		// A comment line mentioning both keys must come through both rewrites unchanged.
		Files.write(ini, "# ENC and Password are set by PMOUPMain\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);

		run("y\n" + ini + "\n");
		run("", "DEC", ini.toString());
		assertEquals("pmo", read(ini).getProperty("Password"));
		assertTrue(Files.readAllLines(ini).contains("# ENC and Password are set by PMOUPMain"));
	}

	@Test
	void missingFileIsNotCreated() throws Exception
	{
		// Creates the key folder, so only the absent ini decides the outcome.
		poolIni();
		Path missing = work.resolve("missing.ini");

		run("y\n" + missing + "\n");
		run("", "DEC", missing.toString());

		assertFalse(Files.exists(missing));
	}

	@Test
	void fileStaysAsItIsWithoutAKey() throws Exception
	{
		Path plain = work.resolve("plain.ini"), encrypted = work.resolve("encrypted.ini");
		Files.write(plain, "User=pmo\nPassword=pmo\nENC=NO\n".getBytes());
		Files.write(encrypted, "User=pmo\nPassword=LM88yTwc5O4=\nENC=YES\n".getBytes());

		// no com/zalvolio/servutil/jdbc folder to hold a key
		run("y\n" + plain + "\n");
		run("", "DEC", encrypted.toString());

		// Both files keep every byte when no key can be stored or read.
		assertEquals("User=pmo\nPassword=pmo\nENC=NO\n", Files.readString(plain));
		assertEquals("User=pmo\nPassword=LM88yTwc5O4=\nENC=YES\n", Files.readString(encrypted));
	}

	@Test
	void poolWithAnEncryptedPasswordConnects() throws Exception
	{
		Path ini = poolIni();
		run("y\n" + ini + "\n");

		// The root of the test class path, found through this class's resources.
		Path classes = new File(PMOUPMainTest.class.getResource("/").toURI()).toPath();
		Path key = classes.resolve(KEY);
		Path pooled = classes.resolve("com/zalvolio/servutil/jdbc/EncryptedPool.ini");
		Files.createDirectories(key.getParent());
		Files.copy(work.resolve(KEY), key, StandardCopyOption.REPLACE_EXISTING);
		Files.copy(ini, pooled, StandardCopyOption.REPLACE_EXISTING);
		ConnectionPool pool = new ConnectionPool();
		try
		{
			// initialize loads the ini as a class-path resource, so the copy and the key must sit
			// under the classes root. A connection that opens shows the password was decrypted.
			assertTrue(pool.initialize("com/zalvolio/servutil/jdbc/EncryptedPool.ini"));
			ConnectionObject connection = pool.getConnection(null);
			assertFalse(connection.con.isClosed());
			pool.close(connection);
		}
		finally
		{
			pool.destroy();
			// Deletes the copies so the key and ini do not stay on the class path.
			Files.delete(key);
			Files.delete(pooled);
		}
	}
}
