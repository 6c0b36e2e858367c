/*
 * Runs the stored procedure SP_CLEAN_SESSIONS against every data source registered with
 * ConnectionManager, once per sleep interval, on a background thread started from init. The data
 * source names and their pools are read once, when the thread starts, and are reused on every
 * later pass.
 */
package com.zalvolio.pmo.servlets;

import com.zalvolio.pmo.core.Query;
import com.zalvolio.servutil.jdbc.ConnectionObject;
import com.zalvolio.servutil.jdbc.ConnectionPool;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class CleanSessions extends GenericServlet {
	/**
	 * Delay between passes in milliseconds, so 20000 gives one pass every 20 seconds.
	 */
	public static final int sleepTime = 20000;
	
	/**
	 * Requests are ignored; the servlet exists only to start the cleaning thread from init.
	 */
	public void service(ServletRequest req, ServletResponse resp) throws ServletException, IOException {}
	
	/**
	 * Starts the cleaning loop on its own thread and returns; the loop ends only on an exception.
	 */
	public void init() throws ServletException { 
		new Thread("CleanSessions") {
			public void run() { clean(); }
		}.start();
	}

	private void clean() {
		Query q = null;
		ConnectionObject con = null;

		System.out.println("Start: C l e a n S e s s io n s :");
		try {			
			// If no pools are registered yet when the thread starts, DSN is empty and every pass
			// does nothing.
			String[]  DSN = ConnectionManager.getDataSourceNames();    
			ConnectionPool[] conPool = new ConnectionPool[DSN.length];
			for (int i=0; i<DSN.length; i++)
			  conPool[i] = ConnectionManager.getConnectionPool(DSN[i]);
			
			while (true) {
			  System.out.println("sleep: C l e a n S e s s io n s :");
			  Thread.sleep(sleepTime);
			  System.out.println("After sleep: C l e a n S e s s io n s :");
			  for (int i=0; i<DSN.length; i++) {
					// Each pass borrows one connection per data source, runs and commits the
					// procedure, closes the query and returns the connection to its pool.
					con = conPool[i].getConnection(null);
					q = new Query(con, null, null, DSN[i], conPool[i].isStdoutSeperateLine(), conPool[i].getPmoLogger());
					q.setProcName("SP_CLEAN_SESSIONS");
					q.executeQuery();
					q.commit();
					q.close();
					conPool[i].close(con);
					System.out.println("Call SP_CLEAN_SESSIONS: C l e a n S e s s io n s :");
					q = null;
				}
			}
		}
		catch (Exception e) {
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
		}
	}
}
