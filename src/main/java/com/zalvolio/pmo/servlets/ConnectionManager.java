/*
 * Builds one ConnectionPool per data source listed in a properties resource and keeps the pools in
 * a static map keyed by data source name, which other servlets reach through the static lookup
 * methods. Pools are created either by the servlet's init or lazily from getConnectionPool. Both
 * paths run createPools while holding the class lock. destroy shuts down every pool and then
 * discards the map.
 */
package com.zalvolio.pmo.servlets;

import com.zalvolio.pmo.comm.ERRORS;
import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.servutil.general.Swatch;
import com.zalvolio.servutil.jdbc.ConnectionPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class ConnectionManager extends GenericServlet
{
	// class members
	private static Properties m_properties;
	/**
	 * Static and shared by every instance, including the throwaway instance that getConnectionPool
	 * creates.
	 */
	private static Hashtable m_pools = new Hashtable();

	private static final String sProperties = "com/zalvolio/pmo/servlets/ConnectionManager.ini";
	private static final String DSN_PREFIX = "DSN";
	private static final String INI_PREFIX = "INI";
	private static final String ALERTS_PREFIX = "AlertsOn";
	/**
	 * Prepended to an INI value to form the resource path handed to ConnectionPool.initialize.
	 */
	private static final String INI_PATH_PREFIX = "com/zalvolio/servutil/jdbc/";
	
	public void log(String msg)
	{
		System.out.println ("CLASS[" + this.getClass().getName() + 
			"] THREAD[" + Thread.currentThread().getName() + "] " + msg);
	}

	/**
	 * Looks the resource up through this class's loader, or the system loader when that is null,
	 * and replaces m_properties with its contents. It returns true or throws.
	 */
	private boolean loadConfig(String name) throws Exception
	{
		boolean loaded = false;
		InputStream input;

		ClassLoader classLoader = this.getClass().getClassLoader();
		if (classLoader != null) {
			input = classLoader.getResourceAsStream(name);
		}
		else {
			input = ClassLoader.getSystemResourceAsStream(name);
		}

		if (input == null) {
			throw new Exception("ConnectionManager configuration file '" + name + "' " + "not found");
		}

		try {
			m_properties = new Properties();
			m_properties.load(input);
			loaded = true;
		}
		finally {
			if (input != null) {
				try {
					input.close();
				}
				catch (Exception ex) {}
			}
		}

		return loaded;
	}

	/**
	 * Each pool logs its unloading through its own logger before it is destroyed.
	 */
	public void destroy()
	{
		Enumeration e = m_pools.elements();
		
		while (e.hasMoreElements() == true)
		{
			ConnectionPool pool = (ConnectionPool)e.nextElement();
			pool.getPmoLogger().println("ConnectionPool Unloading [" + pool.getDataSourceName() + "]");
			pool.destroy();
		}

		m_pools.clear();
		m_pools = null;

		log ("ConnectionPool Unloaded.");
		super.destroy();
	}

	/**
	 * Returns a snapshot of the names registered at the moment of the call, in Hashtable
	 * enumeration order rather than file order.
	 */
	public static String[]  getDataSourceNames()
	{
		Enumeration enumeration = m_pools.keys();
		Vector v = new Vector();
		while (enumeration.hasMoreElements())
			v.addElement(enumeration.nextElement());
		String[] s = new String[v.size()];
		v.copyInto (s);
		return s;
	}

	/**
	 * On a cache miss, runs a fresh init that rereads the file and creates any missing pools, then
	 * looks the name up again. The result is null if the file does not list that name. The static
	 * lock is reentrant, so init's synchronized block does not deadlock here.
	 */
	public static synchronized ConnectionPool getConnectionPool(String dsName) throws PmoException
	{		
		if (dsName == null)
			throw new PmoException(ERRORS.DATASOURCE_NAME_NOT_FOUND);

		ConnectionPool aPool = (ConnectionPool)m_pools.get(dsName);
		
		if (aPool == null)
		{
		  try
		  {
		    (new ConnectionManager()).init(null);
		    return (ConnectionPool)m_pools.get(dsName);
		  }
		  catch (Exception e)
		  {
		    throw new PmoException(ERRORS.DATASOURCE_NAME_NOT_FOUND);
		  }
		}
		return aPool;			
	}

	public void service(ServletRequest req, ServletResponse resp) throws ServletException, IOException {}

	public void init(ServletConfig cfg) throws ServletException
	{
		// Pools are built under the class lock that getConnectionPool takes, so a thread that a
		// loading pool starts (the alert mail) finds the pool registered instead of building another.
		synchronized (ConnectionManager.class)
		{
			createPools();
		}
	}

	private void createPools()
	{
		Swatch sw = new Swatch();
		sw.start();

		try
		{
			//	****************************************	
			//	* load the properties file			*
			//	****************************************
			if (loadConfig(sProperties) != true)
			{
				System.err.println ("Could not process ConnectionManager.ini!");
			}

			// A key such as "DSN1" with value "mydb" pairs with the key "INI1", using only the
			// character at index 3. So "DSN12" would also read "INI1".
			Enumeration enumeration = m_properties.keys();
			while (enumeration.hasMoreElements())
			{
				String key = (String)enumeration.nextElement();

				if (key.startsWith(DSN_PREFIX))
				{
					ConnectionPool pool = null;

					try
					{
						String dsn = (String)m_properties.get(key);

						// Names that already have a pool are skipped, so a repeated run adds only
						// the missing pools, and duplicate values create one pool.
						if (m_pools.get(dsn) == null)
						{
							log ("Creating connection pool for DSN: " + dsn);

							pool = new ConnectionPool();

							log ("ConnectionPool Created. Loading...");
	 
							String inifile = (String)m_properties.get(INI_PREFIX+key.charAt(3));
	
      					pool.initialize(INI_PATH_PREFIX + inifile);
														 
							pool.getPmoLogger().println("ConnectionPool Loaded. " + sw);
							// A pool is registered only after initialize succeeds, so a failed
							// name stays absent and a later lookup retries it.
							m_pools.put(dsn, pool);
						}
					}
					catch (PmoException pmo)
					{
						log("ConnectionPool Loading Failed! " + pmo.getError());
					}
					catch (Exception e)
					{
						log("ConnectionPool Loading Failed! " + e.toString());
						e.printStackTrace();

						if (pool != null)
						pool.destroy();
					}
				}
			}
		}
		catch (Exception e)
		{
			log ("Connection Manager exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
