/*
 * Runs scheduled resource leveling against one data source's pool in an endless loop.
 * LevelRepository_Main blocks in Wait4ScheduleTime until the schedule decoded from TMT_SETTINGS
 * matches the current minute, then rereads the AUTO_LEVEL flag, and when it is 1 runs LevelCommand
 * options 2, 3 and 4 in that order on one pooled connection. Option 2 marks master projects with
 * LEVEL_LOCK 900, option 3 levels the marked projects in groups of equal priority through option
 * 5, and option 4 clears every lock of 900 or above. The conObject field is shared by all of
 * these, and loadDB_setting opens and closes it on its own, so the settings are read before
 * getConnection is called for the leveling steps. Before each heavy step Wait4SystemUtilization
 * holds off until the pool has room for the configured share.
 */
package com.zalvolio.pmo.servlets;

import com.zalvolio.servutil.jdbc.ConnectionObject;
import com.zalvolio.servutil.jdbc.ConnectionPool;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.Date;

public class PmoLevelThread extends Thread
{
	//***************************************************************************
	Leveling m_level;
	/**
	 * Schedule decoded from the LEVEL_INTERVAL setting by loadDB_setting: option, value, start
	 * minute of the day, and that start split into hour and minute.
	 */
	int m_SchedOpt=0, m_SchedVal=0, m_SchedAT=0, m_SchedHH=0, m_SchedMM=0;
	ConnectionPool       conPool    = null;
	/**
	 * Current pooled connection, shared by LevelCommand, loadDB_setting and the connection
	 * helpers; getConnection replaces it and closeConnection returns it to the pool.
	 */
	ConnectionObject     conObject  = null;
	/**
	 * m_AutoLevel_ON is 1 when the AUTO_LEVEL setting enables leveling; loadDB_setting resets it
	 * to 0 before each read.
	 */
	int m_AutoLevel_ON = 0, m_RunEveryMillis = 3600000;
	//***************************************************************************
	int m_PctUtilization = 0;
	String	m_DataSourceNames;
	//***************************************************************************
	public PmoLevelThread()
	{
		super();
		m_level = null;
	}
	
	
	//***************************************************************************

	public PmoLevelThread(Leveling level)
	{
		super();
		m_level = level;
	}
	
	
	//***************************************************************************

	public PmoLevelThread(Leveling level, String DataSourceNames)
	{
		super();
		m_level = level;
		m_DataSourceNames = DataSourceNames;
		// The pool is looked up here when a data source is given; otherwise run looks it up from
		// m_DataSourceNames before starting.
		conPool    = ConnectionManager.getConnectionPool ( m_DataSourceNames );
	}
	//***************************************************************************

	public void setLevelClass( Leveling value )
	{
		m_level = value;
	}
	//***************************************************************************

	public void LevelRepository_Main()
	{
		while ( true )
		{
			try	
			{
				// With waiting turned on this returns only when the schedule matches the current
				// minute.
				Wait4ScheduleTime(1);
				
				// Rereads the flag at the matched minute; this also leaves conObject returned to
				// the pool, which is why getConnection follows before the steps.
				loadDB_setting();

				if( m_AutoLevel_ON == 1 )
				{
					
					Time t = new Time( System.currentTimeMillis() );
					System.out.println( "\n[" + t.getHours() + ":" + t.getMinutes() + ":" + t.getSeconds() + "]:Leveling Schedule Time = True:\n" );
					
					Wait4SystemUtilization();
					
					// The three steps run on this one connection, which goes back to the pool
					// after step 4.
					getConnection();
					LevelCommand( "", 2 );
					LevelCommand( "", 3 );
					LevelCommand( "", 4 );
					closeConnection();
				
				}
				// Waits out the minute, so the schedule does not match again at once
				Thread.sleep( 60000 );
			}
			catch ( Exception e )
			{
				System.out.println( "==>Error Leveling: [10] " + e.toString() + "\n" );
				// A failing check waits a minute before the next one
				try { Thread.sleep( 60000 ); } catch ( InterruptedException ie ) {}
			}
		}
	}
	
	//***************************************************************************
	private int Wait4ScheduleTime()
	{
		return Wait4ScheduleTime(0);
	}
	
	/**
	 * Returns 0 when the current minute matches the schedule, and -1 when it does not and
	 * doWaiting is 0 or less; with doWaiting above 0 it sleeps to the next minute boundary,
	 * rereads the settings and checks again, so it returns only on a match. Option 1 is checked
	 * every minute, options 2 and 3 only at the minute equal to m_SchedHH:m_SchedMM, and other
	 * option values never match.
	 */
	private int Wait4ScheduleTime(int doWaiting)
	{
		loadDB_setting();
		int dayBit = 1;
		Date d = new Date(System.currentTimeMillis());

		while ( true )
		{
			d.setTime( System.currentTimeMillis() );
			//I am giving this function a minute frame to check the schedule
			if ( m_SchedOpt==1 || (d.getMinutes() == m_SchedMM) && (d.getHours() == m_SchedHH) ) //the minutes match, let's check schedule
			{
				switch( m_SchedOpt )
				{
				case 1: //every m_SchedVal minutes from the start time
					// True when the offset from the start, in minutes of the day, is a non-negative
					// multiple of m_SchedVal. With AT=545 (9:05) and Val=15, 9:35 gives 30 == 30 and
					// matches; 9:03 gives -2 != 0. A zero m_SchedVal throws ArithmeticException to
					// the caller.
					int minuteOfDay = d.getHours()*60 + d.getMinutes();
					if(minuteOfDay-m_SchedAT == Math.abs((minuteOfDay-m_SchedAT)/m_SchedVal*m_SchedVal)){
						return 0;
					}
					break;
				case 2: //weekly
					// Maps the weekday to one bit with Sunday highest: getDay 0 (Sunday) gives
					// 1<<6 = 64 and getDay 6 (Saturday) gives 1<<0 = 1, so m_SchedVal 65 runs on
					// Sundays and Saturdays.
					dayBit = 1;
					dayBit<<=(6-d.getDay());
					if( (dayBit&m_SchedVal)>0 )
					{
						return 0;
					}
					break;
				case 3: //monthly
					// Compared with the day of the month, 1 to 31; a value such as 31 finds no
					// match in shorter months.
					if(d.getDate()==m_SchedVal)
					{
						return 0;
					}
					break;
				}
			}
		
			if(doWaiting<=0)
				return -1;
			
			try
			{
				d.setTime( System.currentTimeMillis() );
				// Sleeps to the start of the next minute, e.g. 45 seconds into the minute gives
				// 15000 ms, so each minute is checked once.
				Thread.sleep( (60-d.getSeconds()) * 1000 );
				// Settings are reread every minute so schedule changes in the table take effect
				// without restarting the thread.
				loadDB_setting();
			}catch(Exception e){
			}
		}
	}

	
	//***************************************************************************
	public void setDataSourceNames( String DataSourceNames )
	{
		m_DataSourceNames = DataSourceNames;
	}
	public String getDataSourceNames()
	{
		return m_DataSourceNames;
	}
	
	
	//***************************************************************************
	public void setPctUtilization( int value )
	{
		m_PctUtilization = value;
	}
	public int getPctUtilization()
	{
		return m_PctUtilization;
	}

	//***************************************************************************
	private void closeConnection()
	{
		try {
			// Autocommit is switched back off before the connection returns to the pool, undoing
			// the true set by getConnection.
			conObject.con.setAutoCommit( false );
	        conPool.close( conObject );
		}
		catch ( SQLException e ){ System.out.println( "\n==>Error Leveling: [12]" ); }
	}
	
	
	//***************************************************************************
	public int LevelCommand(String ids, int loption)
	{
		// Returns the ERROR column of the stored procedure's first row for options 2 and 5, -1
		// when any exception is caught, and 0 otherwise, including for unknown options; option 3
		// calls this method again with option 5 on the same connection.
		Statement          sqlStmt = null;
		ResultSet             rs   = null;
		StringBuffer    sqlStrBuf   = null;
		long				lStart = 0;
	  
	  	sqlStrBuf = new StringBuffer( 1024 );
        String listIDs="";
        String cuID="";
        int prPriority=-1;
        int cuPriority=-1;
        int retCode = 0;
        
		try	
		{
			if( conObject == null )
				getConnection();
				
			switch( loption )
			{
			  case 2: //Mark master projects for leveling (LEVEL_LOCK=900) and run the stored procedure
				  Wait4SystemUtilization();
				  
				  // Marks types 1 and 154 whose lock is 0 or 900 and above; a row is left unmarked
				  // when its RANK equals the first LENGTH(RANK) characters of the RANK of any type
				  // 1 or 154 row whose LEVEL_LOCK is non-zero.
				  sqlStrBuf.append("UPDATE TMT_WBS w SET w.LEVEL_LOCK = 900 " );
				  sqlStrBuf.append("WHERE (w.TYPE_ID = 1 or w.TYPE_ID = 154) AND (LEVEL_LOCK = 0 or LEVEL_LOCK >= 900)  AND " );
				  sqlStrBuf.append("w.RANK not in " );
				  sqlStrBuf.append("(SELECT LEFT(RANK,LENGTH(w.RANK)) FROM TMT_WBS " );
				  sqlStrBuf.append(" WHERE (TYPE_ID = 1 or TYPE_ID = 154) AND (LEVEL_LOCK <> 0))" );
				  sqlStmt = conObject.con.createStatement();
				  sqlStmt.executeUpdate( sqlStrBuf.toString() );
				  sqlStmt.close();
				  
				  sqlStrBuf = new StringBuffer( 1024 );
				  sqlStrBuf.append("{CALL SP_RES_DEP_FOR_PROJ('',4,0)}" );
				  sqlStmt = conObject.con.createStatement();
                  // A timeout of 0 means no limit in JDBC, so the procedure may run as long as it
                  // needs.
                  sqlStmt.setQueryTimeout( 0 );
                  rs = sqlStmt.executeQuery( sqlStrBuf.toString() );
				  rs.next();
				  retCode = rs.getInt("ERROR");
				  break;
			  case 3: //Performing leveling priority

				  //Projects of equal priority are leveled together
				  sqlStrBuf.append("SELECT PROJECT_ID, CALC_PRIORITY, LEVEL_INDEX, LEVEL_NETWORK ");
				  sqlStrBuf.append("FROM TMT_WBS ");
				  sqlStrBuf.append("WHERE (TYPE_ID = 1 or TYPE_ID = 154) AND LEVEL_LOCK = 900 ");
				  // Rows come ordered by LEVEL_INDEX and then by descending priority, and the loop
				  // groups only consecutive rows of equal CALC_PRIORITY, so one priority under two
				  // LEVEL_INDEX values forms two groups.
				  sqlStrBuf.append("ORDER BY LEVEL_INDEX, CALC_PRIORITY DESC ");
				   
				  sqlStmt = conObject.con.createStatement();
				  rs = sqlStmt.executeQuery( sqlStrBuf.toString() );
	              
				  while( rs.next() )
	              {
						//Checking priority from current id
	                 cuID = rs.getString( "PROJECT_ID" );
	                 cuPriority = rs.getInt( "CALC_PRIORITY" );
		             
	                 // For priorities 5, 5, 3 on projects A, B, C: A starts the list as 'A', B
	                 // appends to give 'A', 'B', and C sends that list to option 5 before starting
	                 // 'C', which the call after the loop levels.
	                 if( cuPriority == prPriority )
	                 {
	                    //Same priority level
	                    listIDs=listIDs + ", '" + cuID + "'";
	                 }
	                 else
	                 {
	                    // -1 marks that no row has been read yet.
	                    if( prPriority == -1 )
	                    {
	                       //First run
	                       listIDs="'" + cuID + "'";
	                       prPriority= cuPriority;
	                    }
	                	else
	                	{
	                      //call subroutine to process
						  System.out.println( "==>Leveling.Projects:[" + prPriority + "] " + listIDs );
                        	
						  lStart = System.currentTimeMillis(); 
	                      LevelCommand( listIDs, 5 ); //RUN Leveling
	                      lStart = System.currentTimeMillis()-lStart;
	                      System.out.println( "[" + lStart + " mSec]" );

	                      listIDs="'" + cuID + "'";
	                      prPriority= cuPriority;
					   }
	                }
	              }
	              // Levels the last group; listIDs is empty only when no project is marked, and
	              // then nothing runs.
	              if( listIDs.length() > 0 )
	              {
	                 //call subroutine to process
	            	  lStart = System.currentTimeMillis();
                      LevelCommand( listIDs, 5 ); //RUN Leveling
                      lStart = System.currentTimeMillis()-lStart;
                      System.out.println( "[" + lStart + " mSec]" );
	              }

				  break;
	          case 4: //Update LEVEL_LOCK=0 for all master projects for level again

     			  sqlStrBuf.append("UPDATE TMT_WBS SET LEVEL_LOCK = 0  ");
     			  // Clears both the 900 set by option 2 and the 999 set by option 5.
     			  sqlStrBuf.append("WHERE (TYPE_ID = 1 or TYPE_ID = 154) AND LEVEL_LOCK >= 900 ");
			   	  sqlStmt = conObject.con.createStatement();
			      sqlStmt.executeUpdate( sqlStrBuf.toString() );
			      
			      break;
			  case 5: //Leveling some master projects

	                Wait4SystemUtilization();
					
	                // The ids argument, a comma-separated list of quoted PROJECT_IDs built by
	                // option 3, forms the IN clause; those projects get LEVEL_LOCK 999 before the
	                // procedure is called with option 5.
	                sqlStrBuf.append("UPDATE TMT_WBS SET LEVEL_LOCK = 999 ");
					sqlStrBuf.append("WHERE (TYPE_ID = 1 or TYPE_ID = 154) AND PROJECT_ID in (" + ids + ")" );
				    
					sqlStmt = conObject.con.createStatement();
					sqlStmt.executeUpdate( sqlStrBuf.toString() );
					
					sqlStmt.close();
				    sqlStrBuf = new StringBuffer( 1024 );
				    sqlStrBuf.append("{CALL SP_RES_DEP_FOR_PROJ('',5,0)}" );
					sqlStmt = conObject.con.createStatement();
                    sqlStmt.setQueryTimeout( 0 );
                    rs = sqlStmt.executeQuery( sqlStrBuf.toString() );

					rs.next();
					retCode = rs.getInt("ERROR");
					
			        break;
			}

		} catch (SQLException se) {
			System.out.println( "==>Error Leveling: [LevelCommand/" + loption + "] " + sqlStrBuf.toString() + "\n" + se.toString() );
			retCode = -1;
		} catch (Exception e) {
			System.out.println( "==>Error Leveling: [LevelCommand/" + loption + "] " + e.toString() + "\n" );
			retCode = -1;
		} finally {
			// Only the statement is closed here; the connection stays open for the caller's next
			// step.
			try {if( sqlStmt != null ) sqlStmt.close();} catch (SQLException e) { }		
		}
		
		return retCode;
	}
	
	//***************************************************************************
	private void Wait4SystemUtilization()
	{
		// Blocks until active pool connections as a percentage of the pool maximum, plus
		// m_PctUtilization, is at most 100, polling every 5 seconds. With a maximum of 20 and
		// m_PctUtilization 70, 6 active connections give 30 + 70 = 100 and it returns, while 7
		// give 35 + 70 = 105 and it waits; integer division rounds usage down.
		Time t = new Time( System.currentTimeMillis() );
		int SysUtiliz = conPool.m_activeCon.size() * 100 / conPool.getConnectionPoolMax();
		while( true )
		{
			try 
			{
				SysUtiliz = conPool.m_activeCon.size() * 100 / conPool.getConnectionPoolMax();
				if( (SysUtiliz+m_PctUtilization) <= 100 )
				{
					t.setTime( System.currentTimeMillis() );
					System.out.println( "\n[" + t.getHours() + ":" + t.getMinutes() + ":" + t.getSeconds() + "]: System utilization is " + SysUtiliz + "%.  [" + m_PctUtilization + "%] \n" );
					return;
				}
				
				t.setTime( System.currentTimeMillis() );
		 		System.out.println( "\n[" + t.getHours() + ":" + t.getMinutes() + ":" + t.getSeconds() + "]: System utilization is " + SysUtiliz + "%, Waiting for " + m_PctUtilization + "%. \n" );
		 		t.setTime( System.currentTimeMillis() );
		 		Thread.sleep( 5000 );
			} 
			catch ( Exception e ) { System.out.println( "==>Error Leveling: [11] " + e.toString() + "\n" ); }
		}
	}

	//***************************************************************************
	private void getConnection()
	{
		try {
				conObject = conPool.getConnection( null );
	            // Autocommit on makes each UPDATE in LevelCommand commit as soon as it runs.
	            conObject.con.setAutoCommit( true );
		}
		catch ( SQLException e ){ System.out.println( "\n==>Error Leveling: [12]" ); }
	}

	//***************************************************************************

	public void run()
	{
		// Covers construction without a data source, where setDataSourceNames must be called
		// before the thread starts.
		if ( conPool == null )  conPool    = ConnectionManager.getConnectionPool ( m_DataSourceNames );
		
		try
		{
			System.out.println( "\n ****  LEVELING SERVLET LOADED [DSN: " + m_DataSourceNames + "] **** \n" );

			// Waits 15 seconds after start before the first schedule check.
			Thread.sleep( 15000 );

			LevelRepository_Main();
			
			System.out.println( "\n ****  LEVELING SERVLET EXIT [DSN: " + m_DataSourceNames + "] **** \n" );
			
		}catch(Exception e){
			System.out.println( e.toString() );
			e.printStackTrace();
		}
	}
	

	//***************************************************************************
	private void loadDB_setting()
	{
	    // Reads AUTO_LEVEL and LEVEL_INTERVAL from TMT_SETTINGS on its own connection, closed in
	    // finally, and decodes the schedule. A missing AUTO_LEVEL row leaves leveling off, while a
	    // missing LEVEL_INTERVAL row keeps the previous schedule fields.
	    Statement          sqlStmt = null;
	    ResultSet             rs   = null;
	    StringBuffer    sqlStrBuf   = null;
		  
		sqlStrBuf = new StringBuffer( 1024 );          
		try
		{
			getConnection();

			sqlStrBuf.append( "SELECT * FROM TMT_SETTINGS WHERE ELEMENT_ID in ('LEVEL_INTERVAL','AUTO_LEVEL')" );

			sqlStmt = conObject.con.createStatement();
            sqlStmt.setQueryTimeout( 0 );
            rs = sqlStmt.executeQuery( sqlStrBuf.toString() );
            
            m_AutoLevel_ON = 0;
            m_RunEveryMillis = 3600000;
            
            int m_ScheduleBits=0;
            
	        while ( rs.next() )
	        {
	        	if( rs.getString("ELEMENT_ID").equals("AUTO_LEVEL")){
	        		m_AutoLevel_ON=rs.getInt("SETTING_VALUE");
	        	}else if( rs.getString("ELEMENT_ID").equals("LEVEL_INTERVAL")){
	        		m_ScheduleBits = rs.getInt("SETTING_VALUE");
	        		
	        		// LEVEL_INTERVAL packs the option in bits 12 to 15, the value in bits 0 to 11
	        		// and the start minute in bits 16 to 27; for example 35721231 is 545*65536 +
	        		// 1*4096 + 15, giving option 1, value 15 and start 545, which is 9:05.
	        		m_SchedOpt=(m_ScheduleBits&0xF000)/(0x1000); //combination-4 bits-4096 (schedule options)
	        		m_SchedVal=(m_ScheduleBits&0xFFF);		//weekday-7 bits/monthday-5 bits-4096 (sch.values)
	        		m_SchedAT=(m_ScheduleBits&0xFFF0000)/(0x10000); //minutes per day (starting at)-12 bits-61,440
	        		m_SchedHH=m_SchedAT/60;
	        		m_SchedMM=(m_SchedAT - m_SchedHH*60);
	        	}
	        }

		}catch(SQLException se){
			System.out.println( "==>Error Leveling: [loadDB_setting] " + sqlStrBuf.toString() + "\n" + se.toString() );
		}catch(Exception e) {
			System.out.println( "==>Error Leveling: [loadDB_setting] " + e.toString() + "\n" );
	    } finally {
	    	try {
	          if( sqlStmt != null ) sqlStmt.close();
		    } catch (SQLException e) { System.out.println( "==>Error Leveling: Finally.3" ); }		
		    closeConnection();
		}
	}
	//***************************************************************************
//end of class
}
