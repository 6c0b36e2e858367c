package com.zalvolio.pmo.comm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class Utils
{
	/**
	 * Parses MM/dd/yyyy in the default time zone and returns yyyy-MM-dd. Null or unparsable input,
	 * a month or day out of range among it, gives null.
	 */
	public static final String String2DBShortDate( String s )
	{
		if( s == null ) return null;
		
		Calendar.getInstance( TimeZone.getDefault() );
		SimpleDateFormat sdf = new SimpleDateFormat( "MM/dd/yyyy" );
		sdf.setTimeZone( TimeZone.getDefault() );
		sdf.setLenient( false );
		Date d = null;
		try {
			d = sdf.parse( s );			
		} catch( ParseException e ) {
			return null;
		}
		sdf = new SimpleDateFormat( "yyyy-MM-dd" );
		sdf.setTimeZone( TimeZone.getDefault() );
		return sdf.format( d );
	}

	/**
	 * Same parse as above. The input has no time, so the output time is always 00:00:00.
	 */
	public static final String String2DBDate( String s )
	{
		if( s == null ) return null;
		
		Calendar.getInstance( TimeZone.getDefault() );
		SimpleDateFormat sdf = new SimpleDateFormat( "MM/dd/yyyy" );
		sdf.setTimeZone( TimeZone.getDefault() );
		sdf.setLenient( false );
		Date d = null;
		try {
			d = sdf.parse( s );			
		} catch( ParseException e ) {
			return null;
		}
		sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		sdf.setTimeZone( TimeZone.getDefault() );
		return sdf.format( d );
	}
}
