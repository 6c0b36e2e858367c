package com.zalvolio.pmo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This static class is used to dynamically lookup and constructs the specified classes based on property files.
 *
 */
public final class InstanceFactory
{
	/* Listener configuration file. */
	private String spListenerConfig = "com.zalvolio.pmo.SPListener.properties";
	private Properties properties = new Properties();						// Properties object 

	private final static String ROOTLOGGER = "rootlogger";					// Can override root logger id
	private final static String APPENDER = "appender";						// Can override which log appender is used
	private final static String APPENDERLAYOUT = "appenderlayout";			// Can override what layout is used by the appender
	private final static String APPENDERPATTERN = "appenderpattern";		// Can override log4j pattern

	private final static String instanceFactoryConfig = "com.zalvolio.pmo.InstanceFactory.properties"; // InstanceFactory config File
	private final static String[] propertyNames = {ROOTLOGGER,APPENDER,APPENDERLAYOUT,APPENDERPATTERN};	// Property names
	private final static String[] defPropertyValues = {"","","","%-4r [%t] %-5p %c %x - %m%n"};								// Property default
																								//  values
	
	private static InstanceFactory instance=null;								// Singleton Instance;	
	static {
		instance = new InstanceFactory();
		
	}
	
	
	/* private constructor ,  Read properties from disk.*/
	private InstanceFactory()
	{			
		Exception exe = null;
		for (int i = 0; i < InstanceFactory.propertyNames.length; ++i){
			properties.setProperty(InstanceFactory.propertyNames[i],InstanceFactory.defPropertyValues[i]);						
		}
//		 Load properties if exists from disk
		try {
			InputStream in;
			ClassLoader cl = getClass().getClassLoader();
			if (cl != null)
				in = cl.getResourceAsStream(InstanceFactory.instanceFactoryConfig);
			else
				in = ClassLoader.getSystemResourceAsStream(InstanceFactory.instanceFactoryConfig);
				
			if (in != null)
				try { properties.load(in); } finally { in.close(); }
		} catch (Exception ex) { //resume as normal, use both original defaults and anything we can get from the config file.
			exe = ex;
		}				
				System.out.println("*InstanceFactory");		
				if ( exe==null )
					System.out.println("Loaded properties from " + InstanceFactory.instanceFactoryConfig);
				else
					System.out.println("Unable to load " + InstanceFactory.instanceFactoryConfig + " property file for ETSSync, using defaults. " + exe.getMessage());
		
	}

	
	/**
	 * Get the instance of the SPListener for the specified
	 * stored procedure name.
	 */
	public SPListener[] getSPListeners(String spname, String dns)
		throws InstanceFactoryException 
	{	
		System.out.println("SPListener(" + spname + "," + dns + "){");
		Properties properties = new Properties();

		// Load the properties for the service provider listeners.
		InputStream in;
		try {
			ClassLoader cl = getClass().getClassLoader();
			if (cl != null)
				in = cl.getResourceAsStream(spListenerConfig);
			else
				in = ClassLoader.getSystemResourceAsStream(spListenerConfig);

			if (in != null)
				try { properties.load(in); } finally { in.close(); }
		} catch (Exception ex) { //resume as normal, unable to load properties 
			System.out.println("Unable to load "
				+ spListenerConfig
				+ " property file for SPListener, resuming normal operation. "
				+ ex.getMessage());
			System.out.println("}getSPListener: Success");
			return null;
		}

		// Look for the listener in the properties.
		// ex ETSPMO_DS.SP_Name=Listener... - this will take
		// precedence.
		// ex just SP_Name=Listener... will only get used if non otherwise.
		String listener = null;
		listener =
			properties.getProperty(dns + "." + spname);
		if (listener == null)
			listener = properties.getProperty(spname);
		if (listener == null) {
			System.out.println(
				"No Listener found for "
					+ dns
					+ "."
					+ spname
					+ " resuming normal operation");
			System.out.println("}getSPListener: Success");
			return null;
		}

		// We found a listener, reflect on the class.
		System.out.println("SPListener: " + listener);

		StringTokenizer tokens = new StringTokenizer(listener,",");
		ArrayList arrlist = new ArrayList();

		while (tokens.hasMoreTokens()) {
			

			// Grab this SPListener class.
			try {
				SPListener listobj = 				
					(SPListener) Class.forName(tokens.nextToken().trim()).newInstance();
				listobj.setDSN(dns);
				arrlist.add(listobj);
		
			} catch (ClassNotFoundException ex) {
		
				System.out.println(
					"SPListener Implementation: "
						+ listener
						+ " not found, failing."
						+ ex.getMessage());
				System.out.println("}getSPListener:Failure");		
				throw new InstanceFactoryException(ex.getMessage());
			} catch (IllegalAccessException ex) {
				System.out.println(
					"Illegal Access to SPListener Implementation default constructor: "
						+ listener
						+ "(), failing."
						+ ex.getMessage());
				System.out.println("}getSPListener:Failure");
				throw new InstanceFactoryException(ex.getMessage());
			} catch (InstantiationException ex) {
				System.out.println(
					"Exception in default constructor: "
						+ listener
						+ "(), failing."
						+ ex.getMessage());
				System.out.println("}getSPListener:Failure");		
				throw new InstanceFactoryException(ex.getMessage());
			}
			
		}
		
		System.out.println("}getSPListener:Success");		
		SPListener[] objs = new SPListener[arrlist.size()];
		arrlist.toArray(objs);
		return objs;
	}
	
	protected void finalize() throws Throwable {
		System.out.println("~InstanceFactory");	
	}

	public final static InstanceFactory getInstance()
			throws InstanceFactoryException
	{
		return instance;
	}
}
