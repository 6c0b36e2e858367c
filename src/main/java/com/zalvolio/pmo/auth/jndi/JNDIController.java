/*
 * Authenticates users against an LDAP directory through JNDI, using one static Properties set that
 * is filled once at class load from defaults and then overridden by a classpath resource. lookup
 * opens a directory context with that set and reports whether a subtree search under the
 * configured search base finds an entry whose id attribute equals the userid. authenticate runs
 * the same search to obtain the user's DN and closes that context. It then binds a second context
 * as that DN with the password using simple authentication, and searches again under that bound
 * context. Properties changed through setProperties are shared by every instance.
 */
package com.zalvolio.pmo.auth.jndi;

import com.zalvolio.pmo.AuthController;
import com.zalvolio.pmo.auth.AuthControllerException;
import com.zalvolio.pmo.comm.ERRORS;

import java.io.InputStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class JNDIController implements AuthController {

	private static String jndiConfigFile = "com.zalvolio.pmo.auth.jndi.JNDIController.properties";

	private static final String LDAPCONTEXT = "com.zalvolio.pmo.auth.jndi.ldapcontext";

	private static final String LDAPSEARCHCONTEXT = "com.zalvolio.pmo.auth.jndi.ldapsearchcontext";

	private static final String LDAPUSERIDATTR = "com.zalvolio.pmo.auth.jndi.ldapuseridattr";

	private static final String LDAPUSERAUTHDN = "com.zalvolio.pmo.auth.jndi.ldapuserauthdn";

	/**
	 * Index-aligned with defPropertyValues, so both arrays must keep the same length and order.
	 */
	private static String propertyNames[] = { LDAPCONTEXT, LDAPSEARCHCONTEXT, LDAPUSERIDATTR, LDAPUSERAUTHDN };

	private static String defPropertyValues[] = { "", "CN=Users,DC=corp,DC=hq,DC=example","uid","dn" };

	/**
	 * Static, so every JNDIController instance and every call read the same map.
	 */
	private static Properties properties = new Properties();

	static {
		// Runs once at class initialisation, before any instance method can read properties.
		loadProperties(properties);
	}

	/**
	 * Fills props in two steps: defaults first, then the resource file, so a key missing from the
	 * file keeps its default value.
	 */
	private static void loadProperties(Properties props) {
		for (int i = 0; i < propertyNames.length; i++) {
			props.setProperty(propertyNames[i], defPropertyValues[i]);
		}
		try {
			System.out.println("Loading prorperties from " + jndiConfigFile);
			// Caches the Class object in jndiControllerClass so later calls skip Class.forName.
			ClassLoader cl = (jndiControllerClass != null ? jndiControllerClass :
				(jndiControllerClass = classForName("com.zalvolio.pmo.auth.jndi.JNDIController"))
				).getClassLoader();
			InputStream in = null;
			if (cl != null) {
				in = cl.getResourceAsStream(jndiConfigFile);
			} else {
				in = ClassLoader.getSystemResourceAsStream(jndiConfigFile);
			}
			// When the resource is absent, in is null and Properties.load throws
			// NullPointerException. The catch below swallows it, so the defaults already set
			// remain in effect.
			try { props.load(in); } finally { if (in != null) in.close(); }
		} catch (Exception ex) {
			System.out.println("Unable to load " + jndiConfigFile + " property file for JNDIController, using defaults. ");
		}
	}

	/**
	 * Declared without an initializer, so the value cached during the static block above survives.
	 * An explicit initializer would run after that block and reset the cache.
	 */
	private static Class jndiControllerClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an Error, so loadProperties needs no throws
	 * clause.
	 */
	private static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * Replaces the shared map for all instances. The bind in authenticate still builds its
	 * environment from loadProperties, not from this map.
	 */
	public void setProperties(Properties aProperties) {
		properties = aProperties;
	}

	/**
	 * Returns false when the search fails or finds nothing, and throws ERRORS.INTERNAL_EXCEPTION
	 * when the service connection cannot be opened.
	 */
	public boolean lookup(String userid) throws AuthControllerException {
		Attributes attributes = null;
		DirContext ldapContext = null;
		Attribute attr = null;
		SearchControls ctls = null;
		try {
			try {
				ldapContext = new InitialDirContext(properties);
			} catch (NamingException naEx) {
				System.out.println("Unable to authenticate for lookup using current configuration!");
				throw new AuthControllerException("User:" + userid + " not found!", ERRORS.INTERNAL_EXCEPTION);
			}
			ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			// In SearchControls a limit of 0 means no count or time limit.
			ctls.setCountLimit(0);
			ctls.setTimeLimit(0);
			// Requests no attributes, because lookup only tests whether any entry matches.
			ctls.setReturningAttributes(new String[] {});
			System.out.println("Trying LDAP lookup using context: " + properties.getProperty(LDAPSEARCHCONTEXT) + " and " + properties.getProperty(LDAPUSERIDATTR) + "=" + userid);
			NamingEnumeration results = null;
			try {
				// The userid travels as filter argument {0}, so the provider encodes it instead of
				// splicing it into the filter text.
				results = ldapContext.search(properties.getProperty(LDAPSEARCHCONTEXT), properties.getProperty(LDAPUSERIDATTR) + "={0}", new Object[] { userid }, ctls);
			} catch (NamingException nEx) {
				System.out.println("User:" + userid + " not found due to exception!");
				return false;
			}
			try {
				if (results == null || (!results.hasMore())) {
					System.out.println("User:" + userid + " not found!");
					return false;
				}

				System.out.println("User:" + userid + " found!");
				return true;
			} catch (NamingException ngEx) {
				System.out.println("User:" + userid + " not found due to LDAP Exception while getting " + properties.getProperty(LDAPUSERAUTHDN) + "!");
				throw new AuthControllerException("User:" + userid + " not found!", ERRORS.USER_DOES_NOT_EXIST);
			}

		} finally {
			attributes = null;
			attr = null;
			ctls = null;
			try {
				if (ldapContext != null) {
					ldapContext.close();
				}
			} catch (NamingException ngEx) {
			}
			ldapContext = null;
		}
	}

	public String authenticate(String userid, String passwd) throws AuthControllerException {
		Attributes attributes = null;
		DirContext ldapContext = null;
		Attribute attr = null;
		SearchControls ctls = null;
		NamingEnumeration results = null;
		Properties authprops = new Properties();
		SearchResult sr = null;
		try {
			try {
				ldapContext = new InitialDirContext(properties);
			} catch (NamingException naEx) {
				System.out.println("Unable to authenticate for lookup using current configuration!");
				throw new AuthControllerException("User:" + userid + " not found!", ERRORS.INTERNAL_EXCEPTION);
			}
			ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			ctls.setCountLimit(0);
			ctls.setTimeLimit(0);
			// Fetches only the attribute named by LDAPUSERAUTHDN (default "dn"), which is read
			// below as the bind DN.
			ctls.setReturningAttributes(new String[] { properties.getProperty(LDAPUSERAUTHDN) });
			System.out.println("Trying LDAP lookup using context: " + properties.getProperty(LDAPSEARCHCONTEXT) + " and " + properties.getProperty(LDAPUSERIDATTR) + "=" + userid);
			try {
				results = ldapContext.search(properties.getProperty(LDAPSEARCHCONTEXT), properties.getProperty(LDAPUSERIDATTR) + "={0}", new Object[] { userid }, ctls);
			} catch (NamingException nEx) {
				System.out.println("User:" + userid + " not found!");
				throw new AuthControllerException("User:" + userid + " not found!", ERRORS.USER_DOES_NOT_EXIST);
			}

			try {
				if (results == null || (!results.hasMore())) {
					throw new AuthControllerException("User:" + userid + " not found!", ERRORS.USER_DOES_NOT_EXIST);
				}
				// Only the first match is used; any further entries with the same id are ignored.
				sr = (SearchResult) results.next();
				attributes = sr.getAttributes();
				String attprop = properties.getProperty(LDAPUSERAUTHDN);
				if (attprop != null) {
					attr = attributes.get(properties.getProperty(LDAPUSERAUTHDN));
				}
				// attr stays null when that attribute was not returned or the property is unset,
				// and the name-based fallback below then applies.
				if (attr == null) {
					System.out.println("Cannot find the: " + LDAPUSERAUTHDN + " attibute. Trying getName()");
				}

			} catch (NamingException ngEx) {
				System.out.println("User:" + userid + " not found due to LDAP Exception while getting " + properties.getProperty(LDAPUSERAUTHDN) + "!");
				throw new AuthControllerException("User:" + userid + " not found!", ERRORS.USER_DOES_NOT_EXIST);
			}
			// The bind environment starts from defaults plus the resource file, which re-reads
			// that file on every authenticate call.
			loadProperties(authprops);
			String dn = null;
			try {
				String ctx = properties.getProperty(LDAPSEARCHCONTEXT);
				if (attr != null) {
					dn = (String) attr.get();
				} else {
					// Fall back to the entry name, made absolute with the search context
					dn = sr.getName();
					// For example, entry name "uid=u1" with search base "CN=Users,DC=a" gives
					// "uid=u1,CN=Users,DC=a". With an empty base the relative name is used
					// unchanged.
					if (ctx != null && !(ctx.equals(""))) {
						dn = dn + "," + properties.getProperty(LDAPSEARCHCONTEXT);
					}
				}
				System.out.println("DN: " + dn);
				authprops.setProperty(Context.SECURITY_PRINCIPAL, dn);
			} catch (NamingException ngEx) {
				System.out.println("User:" + userid + " not found due to LDAP Exception while getting " + properties.getProperty(LDAPUSERAUTHDN) + "!");
				throw new AuthControllerException("User:" + userid + " not found!", ERRORS.USER_DOES_NOT_EXIST);
			}
		} finally {
			// The search context is closed before the user bind, so both connections are never
			// open at once.
			try {
				if (ldapContext != null) {
					ldapContext.close();
				}

			} catch (Exception ngEx) {
			}
			ldapContext = null;
		}
		try {
			// The password check comes after the DN search, so an unknown user reports
			// USER_DOES_NOT_EXIST even with an empty password.
			if (passwd == null || passwd.length() == 0) {
				System.out.println("Cannot authenticate user, Reason: no password given");
				throw new AuthControllerException("User:" + userid + " not authenticated, no password given!", ERRORS.INVALID_LOGIN);
			}
			authprops.setProperty(Context.SECURITY_CREDENTIALS, passwd);
			authprops.setProperty(Context.SECURITY_AUTHENTICATION, "simple");
			try {
				// A failed bind, including a wrong password, surfaces here and is reported as
				// ERRORS.INVALID_LOGIN.
				ldapContext = new InitialDirContext(authprops);
			} catch (NamingException naEx) {
				System.out.println("Cannot authenticate user, Reason:" + naEx.getMessage());
				throw new AuthControllerException(naEx.getMessage(), ERRORS.INVALID_LOGIN);
			}
			ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			ctls.setCountLimit(0);
			ctls.setTimeLimit(0);
			ctls.setReturningAttributes(new String[] {});
			System.out.println("Trying LDAP lookup using context: " + properties.getProperty(LDAPSEARCHCONTEXT) + " and " + properties.getProperty(LDAPUSERIDATTR) + "=" + userid);
			try {
				// Repeats the lookup under the user's own credentials. Any NamingException here
				// becomes INVALID_LOGIN, not USER_DOES_NOT_EXIST.
				results = ldapContext.search(properties.getProperty(LDAPSEARCHCONTEXT), properties.getProperty(LDAPUSERIDATTR) + "={0}", new Object[] { userid }, ctls);
			} catch (NamingException nEx) {
				System.out.println("User:" + userid + " not authenticated due to lookup failure!");
				throw new AuthControllerException(nEx.getMessage(), ERRORS.INVALID_LOGIN);
			}
			// Only a null enumeration fails here; an empty result still counts as authenticated.
			if (results == null) {
				System.out.println("User:" + userid + " not authenticated due to lookup failure!");
				throw new AuthControllerException("User:" + userid + " not authenticated due to lookup failure!", ERRORS.INVALID_LOGIN);
			}
			// Success returns the userid exactly as passed in, not the DN.
			return userid;
		} finally {
			attributes = null;
			attr = null;
			ctls = null;
			results = null;
			// Replaces the local reference that held the credentials with an empty Properties once
			// the method exits.
			authprops = new Properties();
			sr = null;
			try {
				if (ldapContext != null) {
					ldapContext.close();
				}
			} catch (NamingException ngEx) {
			}
			ldapContext = null;
		}
	}

}
