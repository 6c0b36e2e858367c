package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.NameValue;
import com.zalvolio.servutil.NameValueList;
import com.zalvolio.servutil.SerialStream;

import java.util.Vector;

/**
 * Builds one stored-procedure call: action, id, procedure name and an ordered parameter list.
 * Parameters keep insertion order, and getValues and print follow that order.
 */
public class PmoSPRequest {
	private int action;
	private String id;
	private String procName;	
	protected NameValueList nvList = new NameValueList();
	protected SerialStream ssHandler = null;
	private int brokerType = 0;
	private transient String fileFQName = null;	
public PmoSPRequest( int action, String id, String procName )
{
	super();
	this.action = action;
	this.id = id;
	this.procName = procName;
}
/**
 * Adds a parameter, converting the value according to the given data type.
 * @param type int
 * @param key String
 * @param value String
 */
public void add( int type, String key, String value )
{
	// Type codes: 1 uid, 2 string, 3 int, 4 double, 5 string cut to 10 chars, 6 and 7 string with
	// empty mapped to null. Any other code adds no parameter.
	switch( type )
	{
		case DEFINES.PARAM_TYPES.INT:
			// A null int is sent as "0", so the parameter still takes its position.
			if( value == null ) value = "0";
			addInt( key, value );
			break;
		case DEFINES.PARAM_TYPES.FLOAT:		
			addDouble( key, value );
			break;
		case DEFINES.PARAM_TYPES.DATE_STRING:
			// Values of 9 or fewer chars become null, and longer ones keep their first 10. For
			// example, "abcdefghijKL" becomes "abcdefghij", and a 10-char value passes through
			// unchanged.
			if( value == null || value.equals("") || value.length() <= 9 )
				value = null;
			else
				value = value.substring( 0, 10 );
			addStr( key, value );
			break;
		case DEFINES.PARAM_TYPES.STRING:
			addStr( key, value );
			break;
		case DEFINES.PARAM_TYPES.TIMESTAMP_STRING:
		case DEFINES.PARAM_TYPES.TIME_STRING:
			// "" is sent as null. A null stays null.
			if( value != null && value.equals("") )
				value = null;
			addStr( key, value );
			break;
		case DEFINES.PARAM_TYPES.UID:
			addUid( key, value );
			break;
	}
}
/**
 * Adds a double parameter given as a string.
 * @param value String The value of the number.
 */
public void addDouble( String key, String value )
{
	addNameValue( new NameValue( key, value, (byte) 2 ) );
}
/**
 * Adds a double parameter, converted to a string.
 * @param value double The value of the number to be converted.
 */
public void addDouble( String key, double value )
{
	addNameValue( new NameValue( key, Double.toString( value ), (byte) 2 ) );
}
/**
 * Returns the values of all parameters.
 * @return Vector
 */
public final Vector getValues()
{
	Vector v = new Vector();
	// A new Vector is built on each call, holding the values in parameter order.
	for( int i = 0; i < nvList.size(); ++i ) {
		v.addElement( nvList.get( i ).getValue() );
	}
	return v;
}
/**
 * Returns the broker type.
 * @return int
 */
public final int getBrokerType()
{
	return brokerType;
}
/**
 * @return java.lang.String
 */
public String getFileFQName()
{
	return fileFQName;
}
/**
 * Returns the action.
 * @return int
 */
public final int getAction() {
	return action;
}
/**
 * Returns procName.
 * @return String
 */
public final String getProcName() {
	return procName;
}

/**
 * Returns the value of the named parameter.
 * @return String
 */
public final String getValue(String name)
{
	return nvList.get( name );
}

/**
 * @param key java.lang.String
 * @param id java.lang.String
 */
public void addUid( String key, String id )
{
	// A temp uid (leading '%') is passed unchanged with type byte 0. An empty id becomes the
	// literal "NULL", also with byte 0. Any other id, null included, gets byte 1 like a string.
	if( PmoSPRequest.isTempUid( id ) )
	{
		addNameValue( new NameValue( key, id, (byte) 0 ) );
	}
	else if( id != null && id.equals( "" ) ) {
		addNameValue( new NameValue( key, "NULL", (byte) 0 ) );
	}
	else {
		addNameValue( new NameValue( key, id, (byte) 1 ) );
	}
}

public void addStr( String key, String value )
{
	addNameValue( new NameValue( key, value, (byte) 1 ) );
}
public final void setAction(int action) {
	this.action = action;
}

/**
 * Returns the id.
 * @return String
 */
public final String getId() {
	return id;
}

/**
 * Returns the parameters.
 * @return NameValueList
 */
public final NameValueList getNameValues() {
	return nvList;
}

/**
 * Adds a parameter.
 * @param nv The parameter to add
 */
public final void addNameValue(NameValue nv) {
	nvList.add( nv );
}

/**
 * Returns true if the id is a temporary uid (starts with '%').
 * @param id java.lang.String
 * @return boolean
 */
public static final boolean isTempUid(String id)
{
	// Returns true only for a non-empty string whose first char is '%'. Null and "" give false.
	if( id != null && id.length() > 0 && id.charAt(0) == '%' ) {
		return true;
	}
	else {
		return false;
	}
}

/**
 * Sets the id.
 * @param id The id to set
 */
public final void setId(String id) {
	this.id = id;
}
/**
 * @param key java.lang.String
 * @param value java.lang.String
 */
public void addInt( String key, String value )
{
	// Unlike the other add methods, no type byte is passed here.
	addNameValue( new NameValue( key, value ) );
}
/**
 * Returns the ssHandler.
 * @return SerialStream
 */
public SerialStream getSerialStream() {
	return ssHandler;
}

/**
 * Sets the brokerType.
 * @param brokerType int
 */
public final void setBrokerType(int brokerType)
{
	this.brokerType = brokerType;
}
/**
 * Sets the procName.
 * @param procName The procName to set
 */
public final void setProcName(String procName) {
	this.procName = procName;
}

/**
 * @param newFileFQName java.lang.String
 */
public void setFileFQName(String newFileFQName)
{
	fileFQName = new String(newFileFQName);
}

public void setSerialStream( SerialStream sm )
{
	ssHandler = sm;
}

public void addInt( String key, int value )
{
	addNameValue( new NameValue( key, Integer.toString( value ) ) );
}

/**
 * <b>useful for debug.</b>
 * dump stored procedure and its parameters in this format:
 * ex.
 * {Call spInsertPerson(fn,ln)
 */
public void print()
{
	System.out.print( "{Call " + getProcName() + "(" );	
	for( int i = 0; i < nvList.size(); ++i ) {
		if( i != 0 ) System.out.print( "," );		
		System.out.println( nvList.get( i ).getValue() );
	}
	System.out.println( ')' );
}
}
