/*
 * Accepts every user: lookup always reports that the user exists, and authenticate returns the
 * userid itself as the handle.
 */
package com.zalvolio.pmo.auth;

import com.zalvolio.pmo.AuthController;

public class StandardController implements AuthController {
	

	
	public boolean lookup(String userid) throws AuthControllerException {
		return true;
	}
	
	public String authenticate(String userid, String passwd) 
		throws AuthControllerException {
		return userid;
	}
	
}
