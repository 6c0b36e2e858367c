/*
 * Reads the application settings from a properties resource on the class path and keeps them in
 * fields served by getters. initialize() must run first; until it succeeds isInitialized() is
 * false, the string getters return null and getSessionTimeout() returns 1800. loadConfig takes
 * each known key out of the loaded table through consume, so afterwards propertiesTable holds only
 * keys the class does not read. A key missing from the file leaves its value null, or 1800 for the
 * timeout.
 */
package com.zalvolio.pmo.core;

import java.io.InputStream;
import java.util.Properties;

/** 
 * This class manages the configuration properties of Pmo. 
 * They are stored in a configuration file that is loaded
 * as a class path resource. The configuration
 * parameters include the DataSource name (for the application
 * database pool), the Mail Protocol and Mail Host names,
 * the current application version, etc.
 *
 */
public class PMOServletConfig {
	private boolean initialized 			= false;
	private String	dataSourceName			= null;
	private String	applicationVersion		= null;
        private String  mailProtocol;
        private String  mailHost;
	private String	mailboxDefault			= null;
        private int     sessionTimeout          = 1800;	// seconds (half an hour)
        /**
         * After loadConfig this table keeps only the entries that no consume call removed.
         */
        private Properties	propertiesTable;

        public boolean initialize() throws Exception {
            return loadConfig("com/zalvolio/pmo/core/PMOservlets.cfg");
        }

        public boolean isInitialized() { return initialized; }

	/**
	 * Returns true or throws: a missing resource or a load failure raises an exception, and the
	 * stream is closed either way.
	 */
	private boolean loadConfig (String fileName) throws Exception {
		boolean	rc = false;
		java.io.InputStream in = null;

                // A null class loader means the class came from the bootstrap loader, so the
                // system loader is asked for the resource instead.
                ClassLoader cl = getClass().getClassLoader();
                if (cl != null) {
                        in = cl.getResourceAsStream(fileName);
                } else {
                        in = ClassLoader.getSystemResourceAsStream(fileName);
                }

                if (in == null) {
                        throw new Exception("Servlets configuration file '"+fileName+"' not found");
	        }

                try {
			propertiesTable = new java.util.Properties();	
                        propertiesTable.load (in);

			dataSourceName			= consume (propertiesTable, "DataSourceName");
			applicationVersion		= consume (propertiesTable, "ApplicationVersion");
			mailProtocol			= consume (propertiesTable, "MailProtocol");
			mailHost				= consume (propertiesTable, "MailHost");
			mailboxDefault		        = consume (propertiesTable, "MailboxDefault");
			// A missing or non-numeric value keeps 1800, e.g. "abc" gives 1800 while "600" gives
			// 600.
			sessionTimeout			= consumeInt (propertiesTable, "SessionTimeoutInSecs", 1800);

			initialized 	= true;
			rc 				= true;
		}
		finally {
			if (in != null)
				try {in.close();} catch (Exception ex) {}
		}

		return rc;
	}

        private int consumeInt(Properties p, String key, int defValue) {
                int n = defValue;
                String value = consume(p, key);

                if (value != null)
                        try { n = Integer.parseInt(value); } catch (Exception ex) {}

                return n;
        }

	public String	getDataSourceName 		(){ return dataSourceName;              }
	public String	getApplicationVersion 	(){ return applicationVersion;        }

	private String consume(Properties p, String key) {
		String s = null;

		if ((p != null) && (key != null)) {
			s = p.getProperty(key);
			// Removing the key means a second consume of the same key returns null.
			if (s != null) p.remove(key);
		}
		return s;
	}

	public String   getMailHost                     (){ return mailHost;                   }
	public String   getMailProtocol                 (){ return mailProtocol;               }
  	public int      getSessionTimeout               (){ return sessionTimeout; 			}
	public String   getMailboxDefault               (){ return mailboxDefault;             }
}
