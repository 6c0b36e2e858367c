package com.zalvolio.pmo;

/**
 * This exception is throw from the InstanceFactory when it cannot return the object
 * requested of it.
 */
public class InstanceFactoryException extends Exception 
{
	public InstanceFactoryException()
	{
		super();
	}

	public InstanceFactoryException(String message)
	{
		super(message);
	}
}
