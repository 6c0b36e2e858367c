/*
 * Keeps a shared list of SPObj timing records and changes it only inside synchronized methods.
 * addSPobj adds a record only if no entry has the same name ignoring case, and updateSPObject
 * changes only a record that already exists, so a procedure must be added before its calls are
 * counted.
 */
package com.zalvolio.pmo.core;

import java.util.Vector;

public class SPmonitor
{
	public Vector	SP_Vec;  //Vector of SPObj's

	public SPmonitor()
	{
		SP_Vec = new Vector();
	}
	public synchronized void updateSPObject(String proc,String sp_time,String query)
	{
		boolean found=false;
		int i=0,j=0;
		SPObj sp2;
		int tm=0;
		sp2 = new SPObj(); //create a temp empty SPObject

		if (sp_time !=null)
		{
			// The time arrives as "<n>", e.g. "<120>" parses to 120; a non-numeric inner part
			// throws NumberFormatException.
			Integer sp_t = new Integer((sp_time.substring(1,sp_time.length()-1)));
			tm=sp_t.intValue();
		}
		else
		{
			return;
		}

		while(!found && i< SP_Vec.size())
		{
			sp2 = (SPObj)SP_Vec.elementAt(i);
			if(proc.equalsIgnoreCase(sp2.SP_Name))
			{
				sp2.calls++;
				found = true;
				if(tm > sp2.maxTime)   //new Max
				{
					sp2.maxTime = tm;
					if(sp2.minTime == 0)
					{
						sp2.minTime = tm;
					}
					// The average is the midpoint of min and max, e.g. min 40 and max 120 give 80,
					// not a mean over all calls.
					sp2.avgTime = (sp2.minTime + sp2.maxTime)/2;    //recalc avg
					sp2.queryStr = query;

					SP_Vec.removeElementAt(i);
					SP_Vec.addElement(sp2);
				}
				if(tm < sp2.minTime)
				{
					sp2.minTime = tm;
					sp2.avgTime = (sp2.minTime + sp2.maxTime)/2;    //recalc avg

					SP_Vec.removeElementAt(i);
					SP_Vec.addElement(sp2);
				}
			}
			i++;
		}
	}
	public synchronized void addSPobj(SPObj sp)
	{
		boolean found=false;
		int i=0;
		SPObj sp2;

		while(!found && i< SP_Vec.size())
		{
			sp2=(SPObj)SP_Vec.elementAt(i);
			if(sp.SP_Name.equalsIgnoreCase(sp2.SP_Name))
			{
				found=true;
			}
			i++;
		}
		if(!found)
		SP_Vec.addElement(sp);

	}
}
