/*
 * Runs a mail and rollup service loop for one data source. run loads the intervals, mail settings
 * and DSN from a classpath properties file and reads the timesheet start weekday. Then, on each
 * pass, it takes a pooled connection, calls SendMessages.send when SendInterval has elapsed and
 * RollupTimephase.rollup when RollupInterval has elapsed, and returns the connection to the pool.
 * The con, conObject and conPool fields are shared by getConnection, closeCon and the two do
 * methods, and getConnection(null) must run first because it looks up the pool, logger and
 * database type. Failed work is rolled back before the connection is closed.
 */
package com.zalvolio.pmo.servlets;

import com.zalvolio.pmo.comm.ERRORS;
import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.servutil.PmoLogger;
import com.zalvolio.servutil.javamail.RollupTimephase;
import com.zalvolio.servutil.javamail.SendMessages;
import com.zalvolio.servutil.jdbc.ConnectionObject;
import com.zalvolio.servutil.jdbc.ConnectionPool;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;

public class SCMailServerThread implements Runnable 
{
	private String initFile;
	private Properties settings = null;
	private Connection con = null;
	private long sendInterval;
	private long rollupInterval;
	private long interval;
	private String email_host;
	private String sender;
	private String subject;
	private String dsn;
	private String alerts_on; 
	boolean isDBOracle=false;
	private ConnectionPool       conPool    = null;
	private ConnectionObject     conObject  = null;
	private PmoLogger            pmoLogger  = null;
	
	int day_counter = 0; 
	int week_of = 6;

	
	private SendMessages sendMSG = null;
	private RollupTimephase rollupTP = null;
	
	public void closeCon(){
		try{
		    if( conPool != null && conObject != null ){
		    	conPool.close( conObject );
		        con = null;
		    }
		}
		catch( Exception e ){
			System.out.println( "Exception in closing Connection: " + e.getMessage() );
		}
	}
		

	/**
	 * Repeats the rollup only while it returns -1, asking the pool for a connection with the
	 * current conObject between tries; any other value ends the loop and is returned.
	 */
	private int doRollup(){
		int retval = 0;
		boolean send = true;
		rollupTP.resetTrials();
		while( send ){
			retval = rollupTP.rollup( con, isDBOracle );
			if( retval != -1 ){
				send =false;
			}else{
				getConnection(conObject);
			}
		}
	
		return retval;
	}

	public SCMailServerThread( String configFileName ){
		initFile = configFileName;
	}

	
	private void loadProperties(){
		
		InputStream in = null;
		
		try{ 
			ClassLoader cl = this.getClass().getClassLoader(); 
			if( cl != null ) 
				in = cl.getResourceAsStream( initFile ); 
			else 
				in = ClassLoader.getSystemResourceAsStream( initFile );
		
			settings = new Properties();
			settings.load( in );
			System.out.println( "sendInterval : " + settings.getProperty("SendInterval" ));
			
			// Both intervals are in milliseconds, since run compares them with differences of
			// Date.getTime; a missing or non-numeric value throws, is printed, and leaves this and
			// the later fields unset.
			sendInterval = (new Long(settings.getProperty( "SendInterval" ))).longValue();
			rollupInterval = (new Long(settings.getProperty( "RollupInterval" ))).longValue();
			email_host = settings.getProperty( "EmailHost" );
			sender = settings.getProperty( "Sender" );
			subject = settings.getProperty( "Subject" );
			
			// The shorter interval is the idle sleep, e.g. SendInterval 60000 and RollupInterval
			// 300000 give 60000 ms between idle passes.
			interval = java.lang.Math.min( sendInterval, rollupInterval );

			dsn = settings.getProperty("DataSourceName");
			
		}catch(Exception e){ 
			e.printStackTrace(); 
		}finally{ 
			try 
			{ 
				in.close(); 
			} 
			catch(Exception ex)
			{
	        }
		}
	
	}

	/**
	 * With a null argument it first looks up the pool for dsn and takes the logger and database
	 * type from it; it then takes a connection with autocommit off and returns it, or returns the
	 * con field as it was when an exception is printed.
	 */
	public Connection getConnection(ConnectionObject connObj){
		try{
			try{
				if( connObj == null )
				{
				    //Make a new connection with connection pooling
            	    conPool = ConnectionManager.getConnectionPool( dsn );
            	    if ( conPool == null ) {
            	    	System.out.println("ConnectionManager.getConnectionPool() returns NULL." );
            	        throw new PmoException(ERRORS.NO_CONNECTION_POOL);
            	    }
            	    pmoLogger  = conPool.getPmoLogger();
            	    // The result is handed to both workers as isDBOracle on every send and rollup.
            	    isDBOracle = conPool.isDB( 2 );
				}
				conObject = conPool.getConnection( connObj );
				
				con	= conObject.con;

				con.setAutoCommit( false );
				
				if( con == null )
				{
					throw new PmoException( ERRORS.NO_CONNECTION );
				}
			}catch( Exception e ) {
				e.printStackTrace();
			}
		} 
		catch( Throwable err )
		{
		} 
			
		return con;
	}

	
	/**
	 * Same retry rule as doRollup: only -1 triggers a fresh connection and another send.
	 */
	private int doSendMessage(){
		int retval = 0;
		boolean send = true;
		sendMSG.resetTrials();
		while( send ){
			retval = sendMSG.send( con, isDBOracle, email_host, sender, subject );
			if( retval != -1 ){
				send = false;
			}else{
				getConnection(conObject);
			}
		}
		return retval;
	}
	
	private void setWeekOf(){
		Statement stmt = null;
	    ResultSet rs = null;
	    try{
	    	// week_of keeps its default of 6 when the query returns no row or fails.
	    	String query = "select SETTING_VALUE, ELEMENT_ID from tmt_settings where element_id = 'TIMESHEET_START_WEEKDAY'";
	    	Connection con = getConnection(null);
	    	stmt = con.createStatement();
	    	stmt.executeQuery(query);
	    	rs = stmt.getResultSet();
	    	
	    	if(rs==null){
	    		con.rollback();
	    	}else if(rs.next()){
	    		week_of = rs.getInt(1);
	    	}
	    }catch(SQLException sqle){
	    	System.out.println("SQLException: " + sqle.getMessage());
	    	sqle.printStackTrace();
	    }catch(Exception e){
	    	System.out.println("Exception: " + e.getMessage());
	    	e.printStackTrace();
	    }finally{
	    	if(stmt!=null) try{stmt.close();}catch(Exception e){}
	    	if(rs!=null) try{rs.close();}catch(Exception e){}
	    	// Returns the connection taken by getConnection(null) above to the pool.
	    	closeCon();
	    }
	    
	}

	
	public void run(){
		
		try{
			loadProperties();
			setWeekOf();
		
			sendMSG = new SendMessages( dsn );
			rollupTP = new RollupTimephase( dsn );
			
			sendMSG.setPmoLogger( pmoLogger );
			rollupTP.setPmoLogger( pmoLogger );

			Statement sqlStmt = null; 
			ResultSet rs = null;
			
			Date d = new Date();
			int noWait=0;
			int isConnected = 0;


			int alert_ret_val = 0;
			int rollup_ret_val = 0;
	
			// One send and one rollup run right after start, and both interval clocks start from
			// the time taken before them.
			con = getConnection(null);
			if( con != null ){
				doSendMessage();
				doRollup();
			}
			
			long sendStart = d.getTime();
			long rollupStart = d.getTime();
	
			while( true ){
				//make a connection
				if( con == null ){
					con = getConnection(null);
				}
				
				if( con == null ){
					//connection is null, sleep
					try{
						Thread.sleep(interval);
					} catch(Exception e){
					}
					continue;
				}
				isConnected = 1;
				noWait = 0;
				
				try{
	
					//send message
					d = new Date();
					long curr = d.getTime(); 
					// Work is due once more than its interval has passed since it last started.
					if( curr - sendStart > sendInterval ){
						sendStart = curr;						
						if( doSendMessage() != 0 )
						{
							con.rollback();
							closeCon();
							con = null;
							// A failed send clears isConnected so the rollup check below is
							// skipped on this pass.
							isConnected = 0;
						}
						noWait = 1;
					}
	
					//rollup timephase
					curr = d.getTime();
					if( isConnected == 1 && ( curr - rollupStart > rollupInterval )){
						rollupStart = curr;
						if( doRollup() != 0 ){
							con.rollback();
							closeCon();
							con = null;
						}
						noWait = 1;
					}
	
					if( noWait == 0 ){
						// The connection stays checked out during the sleep and is returned in
						// finally.
						Thread.sleep(interval);
					}
					
				} catch(Exception e){
					e.printStackTrace();
	
					try{
						con.rollback();
						closeCon();
						con = null;
					} catch( Exception ex ){ }
					
				} finally{
					// Every pass ends with the connection back in the pool, so the next pass
					// starts with getConnection(null).
					if( con != null ){
						closeCon();
						con=null;
					}
				}
	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
