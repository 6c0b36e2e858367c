/*
 * Keeps a pool of JDBC connections configured from a properties resource. initialize runs
 * loadConfig and then createPool, which checks the settings, loads the driver class and has
 * fillPool open ConnectionPoolSize connections, checking the first one's database version against
 * a bundled version resource. getConnection moves a ConnectionObject from the idle vector m_pool
 * to the checked-out vector m_activeCon, or opens a new one. close moves it back, or closes it
 * depending on use count and ConnectionPoolMax. m_pool stays null until initialize runs, and
 * destroy closes both vectors.
 */
package com.zalvolio.servutil.jdbc;

import com.zalvolio.pmo.comm.ERRORS;
import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.pmo.servlets.SCMailServerThread;
import com.zalvolio.servutil.NumberUtil;
import com.zalvolio.servutil.PmoLogger;

import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.driver.OracleCallableStatement;

public class ConnectionPool
{
	/**
	 * Writes through whatever mPmoLogger is current, so messages logged before createPool calls
	 * setPmoLogger go to the default logger built at field initialisation.
	 */
	private void
	trace(String s)
	{
		this.mPmoLogger.println("ConnectionPool: " + s);
	}
	// DATABASE PRODUCTS
	public static final int DB_UNKNOWN		= 0;
	/**
	 * Values for m_DatabaseProductInt, chosen in setUpConnection by substring match on the
	 * lowercased product name; DB_UNKNOWN stays when no name matches.
	 */
	public static final int DB_DB2			= 1;
	public static final int DB_ORACLE		= 2;
	public static final int DB_SQLSERVER		= 3;
	/**
	 * Class-path resource read by checkVersion; its first text value is compared with the version
	 * the database reports.
	 */
	public static final String PMOVERSION_PATH	= "PMOVersion.xml"; 
	
	String m_JDBCDriver;
	String m_JDBCConnectionURL;
	String m_DataSourceName;
	/**
	 * Integer settings come from consumeInt, so each is -1 when the key is missing or not an
	 * integer; createPool then rejects or replaces some of them.
	 */
	int m_ConnectionPoolSize;
	int m_ConnectionPoolMax;
	int m_ConnectionUseCount;
	int m_ConnectionTimeout;
	String m_Username;
	String m_Password;
	/**
	 * When this equals "YES" in any case, setUpConnection decrypts m_Password in place once, and
	 * isDEC records that it has been done.
	 */
	String m_ENC;
	String m_AlertsOn = "";
	String m_IndividualLog = "";
	String m_LogFilename = "";
	String m_StdoutSeperateLine;
	String configFileName;
	/**
	 * Count from the Statements key; m_InitStmt holds Statement1..StatementN at indexes 0..N-1 and
	 * is run on every new connection.
	 */
	int m_InitStmtCount;
	String[] m_InitStmt;
	Properties m_JDBCProperties;
	int m_DatabaseProductInt;
	String m_DatabaseProduct;
	String m_DatabaseVersion;
	String m_iniURL;
	String m_protocol;
	boolean isDEC = false;
	/**
	 * Idle connections live in m_pool and handed-out ones in m_activeCon; a ConnectionObject is
	 * meant to be in only one of them at a time.
	 */
	public Vector m_pool;
	public Vector m_activeCon;
	/**
	 * Peak counts: m_MaxConcurrent is the most checked-out at once, m_MaxConnections the most
	 * active plus idle, and m_MaxConnectionsCreated counts every opened connection.
	 */
	int m_MaxConcurrent = 0;
	int m_MaxConnections = 0;
	int m_MaxConnectionsCreated = 0;
	/**
	 * Set after the first successful checkVersion, so later fillPool calls skip the check.
	 */
	boolean m_VersionCheckPerformed = false;
	String m_LogFile ="";
	PmoLogger mPmoLogger = new PmoLogger();
	
	public ConnectionPool() {}
	
	public boolean initialize() throws Exception
	{
		 return initialize("com/zalvolio/servutil/jdbc/ConnectionPool.ini");
	}
	
	/**
	 * loadConfig either returns true or throws, so a normal return of true always follows a
	 * createPool call.
	 */
	public synchronized boolean initialize(String config) throws Exception
	{
		boolean rc = false;
		
		rc = loadConfig(config);
		if (rc == true)
		{
			createPool();
		}
		
		return rc;
	}
	
	public int
	getConnectionPoolMax()
	{
		return(this.m_ConnectionPoolMax);
	}
	
	public String
	getLogFilename()
	{
		return(this.m_LogFilename);
	}

	public PmoLogger
	getPmoLogger()
	{
		return (mPmoLogger);
	}
	
	/**
	 * isIndividualLog reads m_IndividualLog, which createPool sets to "false" before calling this
	 * when the key was absent.
	 */
	public void setPmoLogger(String filename)
	{
		mPmoLogger = new PmoLogger(isIndividualLog(),filename);
	}

	public int	
	getDBType()
	{
		return (this.m_DatabaseProductInt);
	}

	private void touch( ConnectionObject co )
	{
		if ( co != null )
			co.lastAccess = new Date().toString();
	}

	/**
	 * m_StdoutSeperateLine is filled in only by createPool (default "false"), so this is meant to
	 * be called after initialize.
	 */
	public boolean isStdoutSeperateLine()
	{
		if(m_StdoutSeperateLine.equalsIgnoreCase("true"))	
				return true;
		else
			return false;
	}
	
	public String getServerProtocol()throws PmoException
	{
		if(m_protocol!=null)
		{
			return m_protocol;
		}
		else
		{
			return "NO_PROTOCOL_CONFIGURED";
		}
	}
	
	/**
	 * Matches on the underlying Connection instance, not the wrapper, so a different
	 * ConnectionObject holding the same Connection is found; returns -1 for null input, no active
	 * list, or no match.
	 */
	private int findActive( ConnectionObject Conobj )
	{
		int index = -1;
		if (Conobj == null || m_activeCon == null)
			return index;
		for ( int i = 0; i < m_activeCon.size(); i++ )
		{
			ConnectionObject co = (ConnectionObject) m_activeCon.elementAt(i);		    
			if (co.con == Conobj.con)
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	public String getDBVersion()
	{
		return m_DatabaseVersion;
	}


	/**
	 * Leaves m_pool null. After this, getConnection throws ERRORS.NO_CONNECTION_POOL until the pool
	 * is rebuilt.
	 */
	public void closeInActiveConnection()
	{
		try
		{
			ConnectionObject conObject=null;
			// If a close throws, control jumps to the catch before m_pool is set to null, so the
			// vector and its remaining entries are kept.
			if (m_pool != null)
			{
			for ( int i=0; i<m_pool.size(); i++)
				{
					conObject = (ConnectionObject) m_pool.elementAt(i);
					conObject.con.close();
					conObject.con=null;
					conObject.parent=null;
					conObject=null;
				}
				this.m_pool.removeAllElements();
			}
			m_pool=null;
		}
		catch(java.sql.SQLException e)
		{
		    mPmoLogger.println("/*");
		    e.printStackTrace();
		    mPmoLogger.println("*/");
		}
	}
	
	public void
	printPool()
	{
		if (this.m_pool != null)
		{
			for ( int i = 0; i < this.m_pool.size(); i++ )
			{
				ConnectionObject co = (ConnectionObject) m_pool.elementAt(i);
			}
			return;
		}
	}
	
	public synchronized void close( ConnectionObject conObject )
	{
		try{
			conObject.inUse = false;
			this.m_activeCon.removeElement( conObject );
			// Connections run with auto-commit off, so this commit finishes any work the caller
			// left open before the connection is reused or closed.
			conObject.con.commit();

			// A returned connection is closed instead of pooled once it has been handed out more
			// than ConnectionUseCount times (0 or less disables this), or when active plus idle
			// reaches ConnectionPoolMax (-1 is no limit). With ConnectionUseCount 50, a connection
			// with useCount 51 is closed.
			if ( (this.m_ConnectionUseCount > 0 &&
                                      conObject.useCount > this.m_ConnectionUseCount) ||
				(this.m_ConnectionPoolMax != -1 &&
				 m_activeCon.size() + this.m_pool.size() >= this.m_ConnectionPoolMax ))
			{
				conObject.con.close();
				conObject.con=null;
				conObject.parent=null;
				conObject=null;

				// After a connection is retired, a fresh one is opened if the total fell below
				// ConnectionPoolSize. For example, with size 5 and 2 active plus 2 idle, the total
				// 4 is below 5, so one is added.
				if(m_activeCon.size() + m_pool.size()<this.m_ConnectionPoolSize){
					conObject = new ConnectionObject(this);
					this.setUpConnection(conObject);
					this.m_pool.addElement( conObject );				
				}
			}
			else
				this.m_pool.addElement( conObject );
		}
		catch (Exception ex)
		{
		    mPmoLogger.println("/*");
		    ex.printStackTrace();
		    mPmoLogger.println("*/");
		    // Neither pooled nor active any more, so it is closed
		    try { if (conObject != null && conObject.con != null) conObject.con.close(); } catch (Exception e) {}
		}
	}

	public String getPoolData()
	{
        // Text uses <P> as a separator between settings and shows the created-connection counter
        // alongside the URL.
        return ("JDBCDriver: "+m_JDBCDriver+"<P>"+
                        "JDBCConnectionURL: "+m_JDBCConnectionURL+"XLM-"+
						m_MaxConnectionsCreated+"-VXL"+"<P>"+
                        "DataSourceName: "+m_DataSourceName+"<P>"+
                        "ConnectionPoolSize: "+m_ConnectionPoolSize+"<P>"+
                        "ConnectionPoolMax: "+m_ConnectionPoolMax+"<P>"+
                        "ConnectionUseCount: "+m_ConnectionUseCount+"<P>"+
                        "ConnectionTimeout: "+m_ConnectionTimeout+"<P>"+
                        "MaxConnections: "+m_MaxConnections+"<P>"+
                        "MaxConcurrent: "+m_MaxConcurrent+"<P>");
	}
	
	public boolean isIndividualLog()
	{
		if(m_IndividualLog.equalsIgnoreCase("true"))
			return true;
		else
			return false;
	}
		
	/**
	 * On DB2 the query runs as a plain statement; otherwise it is a call whose first parameter is
	 * registered as an Oracle cursor and read back with getCursor. The version is column 2 of the
	 * first row. Any SQLException or other Throwable leaves the result as "", which makes
	 * checkVersion fail for a numeric middleware version.
	 */
	public String getDBVersion(String query,Connection con)throws PmoException
	{
		Statement stmt=null;
		CallableStatement cstmt=null;
		ResultSet rs=null;
		
		//default
		String version="";
 
 
		try {
			{
					try
					{
						if (isDB(DB_DB2) )
						{
							stmt = con.createStatement();
							stmt.execute(query);
							rs = stmt.getResultSet();
						}else{
							cstmt=con.prepareCall(query) ;
							cstmt.registerOutParameter(1,oracle.jdbc.driver.OracleTypes.CURSOR);
							cstmt.execute();
							rs = ((OracleCallableStatement)cstmt).getCursor(1);
						}
		
						if (rs != null) {
							rs.next(); 
							
							version = rs.getString(2);
						}
	
					}
					catch (SQLException e)
					{
						mPmoLogger.println("SQLException e: "+e.getMessage());
						e.printStackTrace();
					}
				
			}
		} catch(Throwable e) {
		} 
	
		if (rs != null) try { rs.close(); } catch(Exception e) {};
		if (stmt != null) try { stmt.close(); } catch(Exception e) {};
		if (cstmt != null) try { cstmt.close(); } catch (Exception e) {};
		return version;
	}
	private boolean
	loadConfig(String name) throws Exception
	{
		boolean rc = false;
		this.configFileName = name;
        
        // A class loaded by the bootstrap loader has no ClassLoader, so the system loader is used
        // instead.
        ClassLoader cl = this.getClass().getClassLoader();
        InputStream in;
        if (cl != null)
            in = cl.getResourceAsStream(name);
        else
            in = ClassLoader.getSystemResourceAsStream(name);
        
        if (in == null)
            throw new Exception("ConnectionPool configuration file '" + 
				name + "' not found");
        
        try
        {
	 		m_JDBCProperties = new Properties();
	    m_JDBCProperties.load(in);

	    // consume removes each key it reads, so afterwards m_JDBCProperties holds only
	    // unrecognised keys, which createPool traces as JDBC properties.
	    m_JDBCDriver          = consume(m_JDBCProperties, "JDBCDriver");
	    m_JDBCConnectionURL   = consume(m_JDBCProperties, "JDBCConnectionURL");
	    m_DataSourceName	  = consume(m_JDBCProperties, "DataSourceName");
				
	    m_ConnectionPoolSize  = consumeInt(m_JDBCProperties, "ConnectionPoolSize");
	    m_ConnectionPoolMax   = consumeInt(m_JDBCProperties, "ConnectionPoolMax");
	    m_ConnectionTimeout   = consumeInt(m_JDBCProperties, "ConnectionTimeout");
	    m_ConnectionUseCount  = consumeInt(m_JDBCProperties, "ConnectionUseCount");
	    m_Username            = consume(m_JDBCProperties, "User");
	    m_Password            = consume(m_JDBCProperties, "Password");
	    m_ENC				  = consume(m_JDBCProperties, "ENC");
	    m_AlertsOn				  = consume(m_JDBCProperties,"AlertsOn");
	    m_IndividualLog		  = consume(m_JDBCProperties,"IndividualLog"); 
	    m_StdoutSeperateLine  = consume(m_JDBCProperties,"StdoutSeperateLine");
	    m_LogFilename			= consume(m_JDBCProperties, "LogFilename");
		m_InitStmtCount     = consumeInt(m_JDBCProperties, "Statements");
		
		m_iniURL              = consume(m_JDBCProperties, "ServerName");
	    m_protocol		  = consume(m_JDBCProperties, "ConType");
	    m_LogFile				= m_DataSourceName+".log";

		// With Statements=2, Statement1 and Statement2 fill indexes 0 and 1; a missing Statements
		// key gives -1 and no array, while 0 gives an empty one.
		if (m_InitStmtCount > -1) {
			m_InitStmt = new String[m_InitStmtCount];
			for (int i=1; i<=m_InitStmtCount; i++)
				m_InitStmt[i-1] = consume(m_JDBCProperties, "Statement"+i);
		}

	    rc = true;
    }
    finally
    {
			if (in != null)
				try
				{
					in.close();
				}
				catch (Exception ex) { }
    }
	
    return rc;
  }
	
	/**
	 * Returns -1 for a missing key or a value Integer.parseInt rejects, e.g. "abc" gives -1, and
	 * callers treat negatives as not configured.
	 */
	private int
	consumeInt(Properties p, String key)
	{
		int n = -1;
		String value = consume(p, key);
		if (value != null)
		{
			try { n = Integer.parseInt(value); } catch (Exception ex) { }
		}
		return n;
	}
	
	public synchronized void
	destroy()
	{
		// Checked-out connections are closed first, then idle ones, then the logger, so later log
		// lines from the close methods still have a logger.
		closeActiveConnection();
		closeInActiveConnection();
		mPmoLogger.destroy();
	}
	
	public synchronized String
	getDataSourceName()
	{
	    return(this.m_DataSourceName);
	}
	
	public String
	getDBName()
	{
	    return(m_DatabaseProduct);
	}
	
	// The value is removed from the Properties.
	private String
	consume(Properties p, String key)
	{
		String s = null;
		if (p != null && key != null)
		{
			s = p.getProperty(key);
			if (s != null)
			{
				p.remove(key);
			}
		}
		return s;
	}
	
	// Connection Pool has to be created before a test can be performed.	
	public boolean
	isDB(int code)
	{
		// Before the first connection is opened m_DatabaseProductInt is still 0, so only
		// isDB(DB_UNKNOWN) is true.
		if (this.m_DatabaseProductInt != code)
			return false;
		else
			return true;
	}
	
	private void createPool() throws Exception
	{
			// Default when the property is not in the config file.
			if(m_IndividualLog==null){
				m_IndividualLog="false";
			}
			// The logger is replaced first so that every trace below goes to the configured log
			// file.
			setPmoLogger(m_LogFilename);
	    if (m_JDBCDriver == null) 
				throw new Exception("JDBCDriver property not found");
	    if (m_JDBCConnectionURL == null) 
				throw new Exception("JDBCConnectionURL property not found");
	    if (m_DataSourceName == null) 
				throw new Exception("DataSourceName property not found");
	    // consumeInt gives -1 for a missing key, so a negative size means the key was absent, and
	    // zero is rejected separately.
	    if (m_ConnectionPoolSize < 0) 
				throw new Exception("ConnectionPoolSize property not found");
	    if (this.m_ConnectionPoolSize == 0) 
				throw new Exception("ConnectionPoolSize invalid");
	    // A missing or too-small maximum becomes -1, meaning no limit. For example, Max 3 with
	    // Size 5 is ignored, and an absent Max (-1) is below any valid size.
	    if (this.m_ConnectionPoolMax < this.m_ConnectionPoolSize) 
	    {
				trace("WARNING - ConnectionPoolMax is invalid and will be ignored");
				this.m_ConnectionPoolMax = -1;
	    }
	    
	    if (this.m_ConnectionTimeout < 0) 
	    {
				this.m_ConnectionTimeout = 30; // Default
	    }
			if (m_AlertsOn == null)
			{
				trace("WARNING - AlertsOn is invalid therefore Alert Server will be turned off ");
				this.m_AlertsOn = "false";	
	    } 
	  if (m_StdoutSeperateLine== null)
	{

			m_StdoutSeperateLine="false";	
	 		}
	    // Print out the connection pool properties
	    
	    
	    trace("JDBCDriver = "+this.m_JDBCDriver);
	    trace("JDBCConnectionURL = "+this.m_JDBCConnectionURL);
	    trace("DataSourceName = "+this.m_DataSourceName);
	    trace("ConnectionPoolSize = "+this.m_ConnectionPoolSize);
	    trace("ConnectionPoolMax = "+this.m_ConnectionPoolMax);
	    trace("ConnectionUseCount = "+this.m_ConnectionUseCount);
	    trace("ConnectionTimeout = "+this.m_ConnectionTimeout+" seconds");
		
	    // Only keys loadConfig did not consume are left, so these are the extra driver properties.
	    Enumeration enumeration = m_JDBCProperties.keys();
	    while (enumeration.hasMoreElements())
	    {
				String key = (String) enumeration.nextElement();
				String value = m_JDBCProperties.getProperty(key);
				trace("(JDBC Property) "+key+" = "+value);
	    }
	    

	    
	    trace("Registering " + this.m_JDBCDriver);
	    
	    // Instantiating the driver loads its class, which by JDBC convention registers it with
	    // DriverManager before setUpConnection calls getConnection.
	    Driver d = (Driver) Class.forName(m_JDBCDriver).newInstance();        
	    // create the pool		
	    this.m_pool = new Vector();
	    this.m_activeCon = new Vector();
	    this.fillPool(m_ConnectionPoolSize);
	    this.m_MaxConnections = this.m_ConnectionPoolSize;
	    
	    // This comparison is case-sensitive, unlike the other flags, so only the exact value
	    // "true" starts the alert thread.
	    if (m_AlertsOn.equals("true"))
			{
				SCMailServerThread obj = new SCMailServerThread(configFileName);
				new Thread(obj).start();	
			}
	}

	public synchronized String
	getJDBCConnectionURL()
	{
	    return(m_JDBCConnectionURL);
	}

	/**
	 * Closes connections even though callers may still hold their ConnectionObjects, then drops
	 * the active list; a SQLException skips the rest and the null assignment.
	 */
	public void closeActiveConnection()
	{
		try
		{
			ConnectionObject conObject=null;
			if (this.m_activeCon != null)
			{
				for ( int i=0; i<this.m_activeCon.size(); i++)
				{
					conObject = (ConnectionObject) m_activeCon.elementAt(i);
					conObject.con.close();		
					conObject.con=null;
					conObject.parent=null;
				}
				m_activeCon.removeAllElements();
			}
			m_activeCon=null;
		}
		catch(java.sql.SQLException e)
		{
		    mPmoLogger.println("/*");
		    e.printStackTrace();
		    mPmoLogger.println("*/");
		}
	}

	private synchronized void
	fillPool(int size)
			throws Exception
	{
	    // Each new connection is added only after the version check, so a mismatch leaves the pool
	    // short and propagates the exception out of createPool.
	    while (this.m_pool.size() < size)
	    {
				ConnectionObject co = new ConnectionObject(this);
				this.setUpConnection(co);
			
				// The version check runs against the first connection only. A mismatch aborts pool
				// creation with PmoException ERRORS.DATABASE_MIDDLWARE_VERSION_MISMATCH.
				if (this.m_VersionCheckPerformed == false)
				{
					if (this.checkVersion(co) == false)
					{
						co.con.close();
						throw new PmoException(ERRORS.DATABASE_MIDDLWARE_VERSION_MISMATCH);
					}
					else
						m_VersionCheckPerformed = true;
				}
				this.m_pool.addElement( co );
	    }
	}
	
	private void
	setUpConnection(ConnectionObject co) throws SQLException
	{
		try
        { 
	       // If decryption throws, m_Password keeps its configured value and isDEC stays false, so
	       // the next connection tries again.
	       if(this.m_ENC.equalsIgnoreCase("YES") && isDEC== false)
		   {
				PMOUPSet enc = new PMOUPSet();
				this.m_Password = enc.decrypt(enc.getKey(),this.m_Password);
		        this.isDEC = true;  
		   }
         }
        catch(Exception e){}
		   
		co.con = DriverManager.getConnection(m_JDBCConnectionURL, m_Username, m_Password);
		co.inUse = false;
		co.useCount = 0;
	    // Auto-commit is off for every pooled connection; close() relies on this by committing
	    // before reuse.
	    co.con.setAutoCommit(false);

		// Execute any 'ad-hoc' connection initialization SQL statements
		
		if (m_InitStmtCount > -1) {
			Statement _stmt = co.con.createStatement();
			for (int i=0; i<m_InitStmtCount; i++)
				_stmt.execute(m_InitStmt[i]);

			co.con.commit();
			_stmt.close();
		}
		this.touch(co);
	    co.timelaps = 0;
		m_MaxConnectionsCreated++;

	    // The product is read whenever the idle pool is empty, which includes the first connection
	    // of fillPool and connections opened by getConnection while nothing is idle. For example,
	    // a name containing "oracle" in any case gives DB_ORACLE, and "db2" is tested first.
	    if (this.m_pool.size() == 0)
	    {
	    	// Get the database product and version.
	        
	        DatabaseMetaData md = co.con.getMetaData();
	        
	        this.m_DatabaseProduct = md.getDatabaseProductName();
	        this.m_DatabaseVersion = md.getDatabaseProductVersion();
	        
	        trace("DatabaseProduct = "+m_DatabaseProduct);
	        trace("DatabaseVersion = "+m_DatabaseVersion);
	        
			this.m_DatabaseProductInt = DB_UNKNOWN;
	        if (m_DatabaseProduct.toLowerCase().indexOf("db2") > -1)
					m_DatabaseProductInt = DB_DB2;
		else if (m_DatabaseProduct.toLowerCase().indexOf("oracle") > -1)
					m_DatabaseProductInt = DB_ORACLE;
		else if (m_DatabaseProduct.toLowerCase().indexOf("sqlserver") > -1)
					m_DatabaseProductInt = DB_SQLSERVER;
				
		}
	}
	
	/**
	 * Closes and drops the idle connection at indx. For an index out of range, the valid range is
	 * logged, e.g. "0-2" for three idle connections.
	 */
	public synchronized void forceConnection(int indx) throws PmoException
	{
		if ( this.m_pool != null) try
		{
			if(indx>-1 && indx<this.m_pool.size())
			{
				ConnectionObject conObj=(ConnectionObject)this.m_pool.elementAt(indx);
				if(conObj!=null)
				{
					conObj.con.close();
					conObj=null;
					this.m_pool.removeElementAt(indx);
				}
			}
			else
				mPmoLogger.println("Wrong index. Here is valid range: 0-"+(this.m_pool.size()-1));
		}
		catch (Exception e)
		{
		mPmoLogger.println("/*");
		    e.printStackTrace();
		    mPmoLogger.println("*/");
		}
		return;
	}

	
	/**
	 * Passing a non-null badConObj discards that connection and every idle one before opening a
	 * fresh connection. Otherwise a new connection is opened when nothing is idle, or the oldest
	 * idle one is reused.
	 */
	public synchronized ConnectionObject
	getConnection(ConnectionObject badConObj)
			throws PmoException, SQLException
	{
		if (this.m_pool == null)
			throw new PmoException(ERRORS.NO_CONNECTION_POOL);
		// With ConnectionPoolMax 10, the eleventh request while ten are checked out is refused; -1
		// disables the check.
		if ( this.m_activeCon.size() >= this.m_ConnectionPoolMax
				&& this.m_ConnectionPoolMax !=-1)
			throw new PmoException(ERRORS.MAX_POOL_SIZE_REACHED);

		ConnectionObject connObject = null;
		
		if(badConObj!=null)
		{
	    	try{
	    		int indx=findActive(badConObj);
				badConObj.con.close();
				badConObj.parent=null;
				if(indx!=-1)
						 this.m_activeCon.removeElementAt(indx);	
				badConObj=null;
				// closeInActiveConnection leaves m_pool null, so an empty vector must replace it
				// at once or later calls would throw NO_CONNECTION_POOL. An SQLException on the
				// close above skips both steps and keeps the idle pool.
				this.closeInActiveConnection();
				// An empty pool forces new connections to be created
				this.m_pool=new Vector();
	        }
			catch(SQLException e) 
			{
				mPmoLogger.println("Error Closing Connection:"+e.getMessage()+
						"Message:"+e.getMessage());
			}
			
			try
			{
				Connection con=null;
				connObject = new ConnectionObject(this);					
				this.setUpConnection(connObject);						
				this.m_activeCon.addElement(connObject);
				connObject.inUse = true;
				connObject.useCount++;
		    	connObject.timelaps = System.currentTimeMillis();
				connObject.con.setAutoCommit(false);
			}
			catch (Exception e)
			{
				mPmoLogger.println("Exception: "+e.getMessage());
				e.printStackTrace();
				throw new PmoException(ERRORS.NO_DB_CONNECTION);
			}
			connObject.lastAccess = new Date().toString();
			connObject.timelaps = System.currentTimeMillis();
		}
		
		// Is the Connection Pool empty?
		else if (this.m_pool.size() == 0)
		{
			Connection con=null;
			connObject = new ConnectionObject(this);
			this.setUpConnection(connObject);

			this.m_activeCon.addElement(connObject);
			// Mark the connection as being in use.
			connObject.inUse = true;
			connObject.useCount++;
			connObject.timelaps = System.currentTimeMillis();

		} // end if
		else 
		{
			// close() appends returned connections at the end, so taking index 0 hands out the one
			// idle longest.
			connObject = (ConnectionObject) this.m_pool.elementAt(0);
			connObject.inUse = true;
			connObject.useCount++;
			try
			{				
				if((connObject.con).isClosed())
				{
					connObject =  new ConnectionObject(this);
					this.setUpConnection(connObject);
					connObject.inUse = true;
					connObject.useCount++;
					// The replacement goes back into slot 0, so the move into m_activeCon below
					// transfers the new object, not the closed one.
					this.m_pool.setElementAt(connObject, 0);
				}
				connObject.con.setAutoCommit(false);
			}
			catch (Exception e)
			{
				mPmoLogger.println("Exception: "+e.getMessage());
				e.printStackTrace();
				throw new PmoException(ERRORS.NO_DB_CONNECTION);
			}
			connObject.lastAccess = new Date().toString();
			connObject.timelaps = System.currentTimeMillis();

			this.m_activeCon.addElement( this.m_pool.elementAt(0) );
		    this.m_pool.removeElementAt(0);
		}
		
		// Peaks are updated after every successful hand-out, and getPoolData reports them.
		if (this.m_activeCon.size() > this.m_MaxConcurrent)
			this.m_MaxConcurrent = this.m_activeCon.size();
		if ( (this.m_activeCon.size() + this.m_pool.size()) > this.m_MaxConnections )
					this.m_MaxConnections = this.m_activeCon.size() + this.m_pool.size();

		return connObject;
	}
	
	public String getServerURL()throws PmoException
	{
		if(m_iniURL!=null)
		{
			return m_iniURL;
		}
		else
		{
			return "NO_SERVER_CONFIGURED";
		}	
	}
	
	public boolean checkVersion(ConnectionObject conObj)throws PmoException
	{
		int val = 0;
		int braceCount = 0;
		StringBuffer buffer = new StringBuffer();
		StringTokenizer mwTokenizer = null;
		StringTokenizer dbTokenizer = null;
		String mwVersion = "";
		String dbVersion = "";
		String query = "";
		boolean startAppend = false;
		boolean ret_val = true;
        
        ClassLoader cl = this.getClass().getClassLoader();
        InputStream in=null;
		try
		{

			if (cl != null)
					in = cl.getResourceAsStream(this.PMOVERSION_PATH);
			else
					in = ClassLoader.getSystemResourceAsStream(this.PMOVERSION_PATH);
			// Collects the characters between the first '>' and the next '<', e.g. "<v>1.2.3</v>"
			// yields "1.2.3". Later '>' characters do not restart collection because braceCount
			// has passed 1.
			while ( (val =in.read()) != -1)
			{
					char c =(char) val;
					
					if (c == '<')
							startAppend = false;
					if (startAppend == true)
							buffer.append(c);
					if (c == '>')
					{
							braceCount++;
							if (braceCount == 1)
									startAppend = true;
					}
					if (c == '<')
							startAppend = false;
			} // END OF WHILE LOOP
		} catch (IOException ioe)
		{
				ioe.printStackTrace();
		}
        finally
        {
			if (in != null)
				try
				{
					in.close();
				}
				catch (Exception ex) { }
        }
		
		// DB2 returns a result set from a plain call, while other products return a cursor through
		// the first parameter, matching the two paths in getDBVersion.
		if (this.isDB(DB_DB2))
				query = "{CALL SP_GET_VERSION()}";
		else
				query = "{? = call SP_GET_VERSION()}";
			
		mwVersion = buffer.toString();
		dbVersion = this.getDBVersion(query, conObj.con);
		
		mwTokenizer = new StringTokenizer(buffer.toString(), ".");
		dbTokenizer = new StringTokenizer(dbVersion, ".");
		String token = "";
		String dbtoken = "";
		int tokenInt = 0, dbtokenInt = 0, tokencounter = 0;
	
		// A non-integer or differing token within the first three
		// positions sets ret_val to false to show version mismatch.
	 while (mwTokenizer.hasMoreTokens())
		{
				if (tokencounter < 3)
				{
					tokencounter++;
					token = (String) mwTokenizer.nextElement();
					// A missing database token becomes "", which NumberUtil.parseInteger is given
					// with default -1, so a shorter database version fails.
					dbtoken = dbTokenizer.hasMoreTokens() ? (String) dbTokenizer.nextElement() : "";
					tokenInt = NumberUtil.parseInteger(token, -1);
					dbtokenInt = NumberUtil.parseInteger(dbtoken, -1);
					if (tokenInt == -1 || dbtokenInt == -1 || tokenInt != dbtokenInt)
					{
							ret_val = false;
							break;
					}
					else ret_val = true;
				} else break;
		} // END OF WHILE LOOP

		return ret_val;
	}
}
