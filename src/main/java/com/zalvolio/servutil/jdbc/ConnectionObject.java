/*
 * Holds one pooled JDBC connection with its usage bookkeeping, renders it as an HTML table row for
 * a status listing, and checks whether it can be handed out. Database-type checks go to the owning
 * pool.
 */
package com.zalvolio.servutil.jdbc;

import java.sql.Connection;

public class ConnectionObject
{
	public boolean inUse;
	public Connection con;
	public String lastAccess;
	public String LastQuery =" ";
	public int useCount;
	public ConnectionPool parent;
	/**
	 * The overloads taking curTime store curTime minus timelaps in diffLaps; for example, 5000
	 * minus 3000 gives 2000.
	 */
	public long timelaps =0,diffLaps=0;
	
	public ConnectionObject(ConnectionPool p)
	{
		parent = p;
	}
	public boolean isDB(int code)
		{ 
			return parent.isDB(code); 
		}
	public String NoQuery(long curTime)
	{
		diffLaps = curTime -  timelaps;
		return "<TR><TD>" + con + "</TD><TD>" + inUse + "</TD><TD>" + lastAccess + "</TD><TD>" + useCount +  "</TD><TD>" + diffLaps +  "</TD><TD>" + "NO SQL" + "</TD></TR>";  
	}
	
	/**
	 * Without a time argument, the elapsed column is written as 0 and diffLaps is left unchanged.
	 */
	public String NoQuery()
	{
		return "<TR><TD>" + con + "</TD><TD>" + inUse + "</TD><TD>" + lastAccess + "</TD><TD>" + useCount +  "</TD><TD>" + 0 +  "</TD><TD>" + "NO SQL" + "</TD></TR>";  
	}
	
	public String WithQuery(long curTime)
	{
		diffLaps = curTime -  timelaps;
		return "<TR><TD>" + con + "</TD><TD>" + inUse + "</TD><TD>" + lastAccess + "</TD><TD>" + useCount +  "</TD><TD>" + diffLaps +  "</TD><TD>" + LastQuery + "</TD></TR>";  
	}
	public String WithQuery()
	{
		return "<TR><TD>" + con + "</TD><TD>" + inUse + "</TD><TD>" + lastAccess + "</TD><TD>" + useCount +  "</TD><TD>" + 0 +  "</TD><TD>" + LastQuery + "</TD></TR>";  
	}
	public boolean isAvailable()
	{
		boolean flag = false;
		
		try{
			// Any exception from isClosed leaves the result false.
			if(con !=null && !inUse && ! con.isClosed() )
			{
				flag = true;
			}	
			else 
			{
				flag = false;
			}
		}catch(Exception be){}
		
	return flag;
	}
}
