package com.zalvolio.pmo.auth;

/**
 * This exception is thrown by an AuthController when a user cannot be looked up or
 * authenticated. It carries the error code that goes back to the client.
 */
public class AuthControllerException extends Exception 
{
	private int errorCode;

	public AuthControllerException(String message, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
