/*
 * Mutable timing record for one procedure kept by SPmonitor: max, min and average times, call
 * count and a query string, all zero or null at start.
 */
package com.zalvolio.pmo.core;

public class SPObj {
	public String	SP_Name;
	public int 		maxTime = 0;
	public int 		minTime = 0;
	public int 		avgTime = 0;
	public int 		calls 	= 0;
	public String	queryStr = null;

	public SPObj(String sp_name)
	{
		SP_Name 	= sp_name;
		maxTime 	= 0;
		minTime 	= 0;
		avgTime 	= 0;
		calls	  	= 0;
		queryStr	= null;
	}

	public SPObj()
	{
		SP_Name 	= null;
		maxTime 	= 0;
		minTime 	= 0;
		avgTime 	= 0;
		calls	  	= 0;
		queryStr	= null;
	}
}
