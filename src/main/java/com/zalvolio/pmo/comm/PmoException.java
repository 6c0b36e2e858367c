/*
 * Carries a Pmo error both as text and as an int: an int code fills both, while a string is
 * trimmed and parsed, leaving the int at 0 when it is not numeric.
 */
package com.zalvolio.pmo.comm;

/**
*  Exception object for Pmo errors
*/
public class PmoException extends RuntimeException
{
    private String errId;
    private int errVal;

	public int getErrorVal()
	{
		return errVal;
	}

    public PmoException(int error)
    {
        errVal = error;
        errId  = String.valueOf(error);
    }
    public PmoException(String error)
    {
        errId = error.trim();
        try {
        	errVal = Integer.parseInt(errId);
        }catch(NumberFormatException eNumber) {
        	System.out.println("/*");
        	eNumber.printStackTrace();
        	System.out.println("*/");
        }
    }
	
    /** 
    * Retrieve the error value 
    */
    public String getError()
    {
        return(errId);
    }
}
