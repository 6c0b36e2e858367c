/*
 * Starts an in-memory LDAP server rooted at dc=pmo,dc=example, listening on port 10389, with an
 * extra manager bind account and the entries of stubs/ldap/users.ldif.
 */
package com.zalvolio.pmo.auth.jndi;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/** The users of stubs/ldap in an in-memory directory where JNDIController.properties points. */
public final class Directory
{
	private static InMemoryDirectoryServer server;

	private Directory() {}

	public static synchronized void start() throws Exception
	{
		// Later calls return here, so the port is bound only once; synchronized keeps two
		// concurrent first calls from both starting a server.
		if (server != null)
			return;
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=pmo,dc=example");
		config.addAdditionalBindCredentials("cn=manager", "secret");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 10389));
		server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, "stubs/ldap/users.ldif");
		server.startListening();
	}
}
