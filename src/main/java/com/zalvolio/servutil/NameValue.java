/*
 * Holds one named string value with a format type, and renders that value as a literal: quoted
 * with inner single quotes doubled, written with an "e0" suffix as a double, or left as it is. The
 * numeric and object constructors turn their argument into text before storing it.
 */
package com.zalvolio.servutil;

import java.io.Serializable;

// A simple class for handling Name = Value pairs.

public class NameValue implements Serializable
{
	public void setValue (String s)
	{
		value = s;
	}
	public String getValue()
	{
		return value;
	}

    public String toString()
    {
		return name + " = " + value;
    }

	/**
	 * Gives an empty name and value, of type NONE.
	 */
	public NameValue () { this("","",NONE); }
	public NameValue (String aName, long aValue)  { this(aName,""+aValue); }
	public NameValue (String aName, double aValue)  { this(aName,""+aValue); }
	public NameValue (String aName, Object aValue)  
	{ 
		// A null aValue throws NullPointerException here.
		this(aName,aValue.toString()); 
	}
	public NameValue (String nvpair)  { setValue(nvpair); }

	public NameValue(String aName, String aValue) 
	{ 
		this(aName, aValue, NONE); 
	}

	public NameValue(String aName, String aValue, byte aType) 
	{ 
		name = aName; 
		setValue(aValue); 
		type = aType;
	}
	protected String value;
	protected String name;
	protected byte type = NONE;

	public final static byte NONE = 0;
	public final static byte QUOTES = 1;
	public final static byte DOUBLE = 2;

	/**
	 * Doubles every single quote, so "a'b'c" becomes "a''b''c". Text without quotes, and null,
	 * come back as passed. Each pass copies up to and including the next quote, then adds a second
	 * one.
	 */
	public static final String getEncoded(String s)
	{
		if (s == null)
			return s;
		int index = s.indexOf('\'');
		if (index < 0)
			return s;
		int length = s.length();
		StringBuffer sbSafe = new StringBuffer(length+1);
		index++;
		sbSafe.append(s.substring(0, index));
		sbSafe.append('\'');
		while (index < length)
		{
			int newIndex = s.indexOf('\'', index);
			if (newIndex < 0)
				break;
			sbSafe.append(s.substring(index, ++newIndex));
			sbSafe.append('\'');
			index = newIndex;
		}
		if (index < length)
			sbSafe.append(s.substring(index));
		s = sbSafe.toString();
		return s;
	}

	public void setName(String sVar) { name=sVar; }
	public String getName() { return name; }

	public int getType()	{ return type; }

	public void setType(byte aType)	{ type = aType; }

	public String getFormattedValue()
	{
		// For DOUBLE a null value still renders as a number, "0e0".
		if (value == null)
			if (type == DOUBLE)
				return "0e0";
			else
				return "null";
		if (type == QUOTES)
			return "\'" + getEncoded(value) + "\'";
		else
			if (type == DOUBLE)
				return value + "e0";
			else
				return value;
	}
}
