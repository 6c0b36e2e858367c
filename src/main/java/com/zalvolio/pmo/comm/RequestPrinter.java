package com.zalvolio.pmo.comm;

/**
 * Overrides print to write all parameters on one line. For procName spX and values a, b the output
 * is "{Call spX(a,b)".
 */
public class RequestPrinter extends PmoSPRequest
{
	public RequestPrinter( int action, String id, String procName )
	{
		super( action, id, procName );	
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
			System.out.print( nvList.get( i ).getValue() );
		}
		System.out.println( ')' );
	}
}
