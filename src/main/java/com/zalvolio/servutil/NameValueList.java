/*
 * Keeps NameValue entries in insertion order, with at most one per name when they are added
 * through add, where names match ignoring case. Lookups by name go through find, which returns a
 * position that get, add and delete then use. Positions shift down after a delete.
 */
package com.zalvolio.servutil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NameValueList implements Serializable
{
	public void removeAll()
	{
		list.removeAllElements();
	}
	public NameValue get(int ix)
	{
		if ((ix >= 0) && (ix < list.size()))
			return (NameValue)(list.elementAt(ix));
		return null;
	}
	public String get(String key)
	{
		String retVal = null;
		int i = find(key);
		if (i > -1)
			retVal = ((NameValue)(list.elementAt(i))).getValue();
		return retVal;
	}

    public String toString()
    {
		return list.toString();
    }

    public NameValueList () {         list = new Vector(2,1);  }

    public NameValueList (NameValue nvp)
    {
        list = new Vector();
        if (nvp != null)
            list.addElement(nvp);
    }

	/**
	 * Drops entries with a null or empty name. For a name already present, in any case, only the
	 * value is replaced; the stored name and type stay.
	 */
	public void add (NameValue NV) 
	{
		if (NV.getName() == null || NV.getName().length()==0)
			return;

		int i = find(NV.getName());
		if (i > -1)
			((NameValue)(list.elementAt(i))).setValue(NV.getValue());
		else
			list.addElement(NV);
	}
	public int size () { return list.size(); }

	public void delete(int pos) {
		if (pos < 0 || pos >= list.size())
			return;

		list.removeElementAt(pos); 
	}

	/**
	 * Matches the name exactly, unlike find, and removes only the first match.
	 */
	public void delete(String identifier)
    {
		for (int i=0; i < list.size(); i++)
		{
			if ((((NameValue)list.elementAt(i)).getName()).equals(identifier))
			{
				delete(i);
				return;
			}
		}
	}

	public int find(String identifier)
	{
		if (identifier == null || identifier.length()==0)
			return -1;

		Enumeration e = list.elements();
		int ix = 0;
		while (e.hasMoreElements())
		{
			if (identifier.equalsIgnoreCase(((NameValue)e.nextElement()).getName()))
				return ix;
			ix++;
		}
		return -1;
	}
	protected Vector list;

    /**
     * Copies names and values into new strings. Entries in the copy take type NONE.
     */
    public  Object  clone()
    {
        NameValueList rlist = new NameValueList();

        for (int i=0;i<list.size();++i)
            rlist.add(new NameValue(new String(((NameValue)list.elementAt(i)).getName()), 
									new String(((NameValue)list.elementAt(i)).getValue())));
        return (Object) rlist;
    }

}
