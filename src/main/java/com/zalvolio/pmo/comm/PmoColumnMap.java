/*
 * Keeps, per column name, one column type and a table from broker type to stored procedure name,
 * filled by add and read by the getters. Each column gets a nested PmoSubHash on its first add;
 * later adds for the same column overwrite its type and add or replace one broker entry.
 */
package com.zalvolio.pmo.comm;

import java.util.Enumeration;
import java.util.Hashtable;

public class PmoColumnMap
{
	/**
	* Column name to PmoSubHash
	*/
	protected Hashtable map=new Hashtable();


	/**
	* Add an entry
	*/
	public void add(String column, int columnType, int brokerType, String sproc)
	{
		// Example: add("A",1,2,"p") then add("A",3,4,"q") leaves type 3 for "A", with getSP("A",2)
		// giving "p" and getSP("A",4) giving "q".
		PmoSubHash h= (PmoSubHash)map.get(column);
		
		if (h==null) {
			h= new PmoSubHash();
			map.put(column,h);
		}
		
		h.add(columnType,brokerType,sproc);
	}
	
	
	public int getColumnType(String column)
	{
		PmoSubHash h= (PmoSubHash)map.get(column);
		if (h !=null) {
			return h.getColumnType();
		}
		
		// -1 marks a column that was never added.
		return -1;
	}
	
	
	public String getSP(String column,int brokerType)
	{
		PmoSubHash h= (PmoSubHash)map.get(column);

		if (h != null) {
			return h.getSP(brokerType);
		}
		
		return null;
	}
	
	
	/**
	 * Returns null, not an empty array, when no column was added; key order follows Hashtable
	 * enumeration, not the order of adds.
	 */
	public String [] getColumns()
	{
		String[] allStrings = null;
		
		if (map != null) {
			if (map.size() > 0){
				allStrings = new String[map.size()];
				Enumeration iter = map.keys();
				String key = "";
				int i = 0;
		
				while (iter.hasMoreElements()) {
					key = (String)iter.nextElement();
					allStrings[i] = key;
					i++;
				} // while
				return allStrings;
			} // if
		} // if
		return allStrings;
	}


	protected class PmoSubHash
	{
		protected int columnType;
		protected Hashtable submap=new Hashtable();
		
		public PmoSubHash()
		{
		}
		
		public void add(int columnType, int brokerType, String sproc)
		{
			this.columnType=columnType;
			submap.put(new Integer(brokerType),sproc);			
		}
		
		public int getColumnType()
		{
			return this.columnType;
		}
		
		public String getSP(int brokerType)
		{
			return (String)submap.get(new Integer(brokerType));
		}

	}
	
}
