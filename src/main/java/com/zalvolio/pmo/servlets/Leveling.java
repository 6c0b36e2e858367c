/*
 * Reads Leveling.ini into fields and starts one PmoLevelThread for each data source that
 * ConnectionManager has registered at that moment. Each thread gets this servlet, its data source
 * name and a utilization of 30. Settings are consumed, meaning each key is removed from
 * m_JDBCProperties once it has been read.
 */
package com.zalvolio.pmo.servlets;

import java.io.InputStream;
import java.sql.Connection;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class Leveling extends HttpServlet {
  String m_JDBCDriver;
  String m_JDBCConnectionURL;
  String m_DataSourceName;
  int m_ConnectionTimeout;
  int m_AutoLevel_ON;
  /**
   * Milliseconds, derived from LevelingTimer_sec times 1000. A missing or non-numeric value yields
   * -1 and so -1000.
   */
  long m_RunEveryMillis;
  String m_Username;
  String m_Password;
  /**
   * After loadSetting, only the keys it did not read remain here.
   */
  Properties m_JDBCProperties;
  int m_MaxConcurrent=0;
  int m_MaxConnections=0; 
  int m_MaxConnectionsCreated=0;   
  static Connection con=null;
  public final String VERSION = "1.1";    
  public String system;
  
  public  static long sleepTime;
  public String projectTitle;
  public String taskTitle;
  private static final String sProperties =  "com/zalvolio/pmo/servlets/Leveling.ini"; 
  private static final String DSN_PREFIX = "DSN";
  private static final String INI_PREFIX = "INI";
  private static final String INI_PATH_PREFIX = "com/zalvolio/servutil/jdbc/";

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
			throw new Exception("\n* * * Leveling configuration file '" + name + "' " + "not found");
		}

		try {
			m_JDBCProperties = new Properties();
			m_JDBCProperties.load(input);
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
	 * Returns -1 when the key is absent or not an integer. A present key is removed either way.
	 */
	private int  consumeInt(Properties p, String key) {
		int n=-1;
		String value = consume(p, key);
		if (value!=null)
			try { n = Integer.parseInt(value); }
			catch (Exception ex) {}
		return n;
	} 
	private boolean loadSetting() throws Exception {
		if (loadConfig(sProperties) != true)
		{
			System.out.println ("Could not process Leveling.ini!");
			return false;
		}

		m_JDBCDriver = consume(m_JDBCProperties, "JDBCDriver");
		m_JDBCConnectionURL = consume(m_JDBCProperties, "JDBCConnectionURL");
		m_DataSourceName = consume(m_JDBCProperties, "DataSourceName");
		m_Username = consume(m_JDBCProperties, "User");
		m_Password = consume(m_JDBCProperties, "Password");
		m_ConnectionTimeout = consumeInt(m_JDBCProperties, "ConnectionTimeout");
		// For example, LevelingTimer_sec=60 gives 60 here and 60000 after the next line.
		m_RunEveryMillis = (long)consumeInt(m_JDBCProperties, "LevelingTimer_sec");
		m_RunEveryMillis *= 1000;
		// The password is masked in the log; the other settings print as read.
		System.out.println("m_JDBCDriver:"+m_JDBCDriver+", m_JDBCConnectionURL:"+
							m_JDBCConnectionURL+", m_DataSourceName:"+m_DataSourceName+
							", m_Username:"+m_Username+", m_Password:"+"****"+
							", m_ConnectionTimeout:"+m_ConnectionTimeout);

		return true;
	}
	public void destroy() {
		super.destroy();
	}

	/**
	 * Returns null for a null map, a null key or an absent key. A hit removes the key, so a second
	 * read of the same key returns null.
	 */
	private String consume(Properties p, String key) {
		String s = null;                                                
		if (p!=null && key!=null)
			if ((s=p.getProperty(key))!=null)
				p.remove(key);
		return s;
	}
	
	public void init(ServletConfig cfg) throws ServletException {
		try {
			if (loadSetting()) {
			 // Threads start only for pools that already exist; if ConnectionManager has not yet
			 // built any, none start.
			 String[]  sPoolNames= ConnectionManager.getDataSourceNames();
		   PmoLevelThread [] levelThread = new PmoLevelThread[sPoolNames.length];
		   for (int ii=0;ii < sPoolNames.length;ii++){
					levelThread[ii] = new PmoLevelThread();
					levelThread[ii].setLevelClass(this);
					levelThread[ii].setDataSourceNames(sPoolNames[ii]);
					levelThread[ii].setPctUtilization(30); 
					levelThread[ii].start();
			 }
			}
			else System.err.println ("Could not process Leveling.ini!");
		} 
		catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

}
