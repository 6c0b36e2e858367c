package com.zalvolio.pmo;

import com.zalvolio.pmo.auth.AuthControllerException;

/**
 *	Interface for a pluggable authentication controller.  Provides 
 *	methods which can lookup a user and authenticate a user.
 */
public interface AuthController {

	/**
	 *	Looks up the user with the userId to determine if the user
	 *	exists.  If no such user exists,  return false.  If there
	 *	is a database/adminstrative problem,  throw AuthControllerException, 
	 *	otherwise where the user exists return true.
	 *
	 *	@param userid The userid to lookup 
	 *	@return		true if the user exists,  false if not
	 *	@exception AuthControllerException If there is an unhandleable exception
	 */
	boolean lookup(String userid) throws AuthControllerException;
	
	/**
	 *	Authenticate the user with the userid and password given.  If for any reason
	 *	the user cannot be authenticated,  throws AuthControllerException,
	 *	otherwise, returns a handle which can be used to uniquely identify this
	 *	call (useful for logging).  The handle should be non null and non zero
	 *	length to be correct.
	 *
	 *	@param userid	The userid to be used to logon
	 *	@param passwd The password used to logon
	 *	@return		A unique session handle to identify this logon
	 *	@exception AuthControllerException If the userid and/or password is incorrect
	 */
	String authenticate(String userid, String passwd) throws AuthControllerException;
	
}
