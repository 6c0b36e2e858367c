/*
 * Checks users through a pluggable AuthController before stored procedure calls go on. The
 * constructor sets default procedure names and then lays a classpath properties file over them.
 * callReceived matches each call's procedure name against those names. A logon call is
 * authenticated and rewritten to carry the returned handle. A user-pool insert or a resource
 * update must name a user the controller can find. getAuthController rereads the same file on each
 * call to pick, and possibly reuse, the controller kept in authinstance.
 */
package com.zalvolio.pmo.auth;

import com.zalvolio.pmo.AuthController;
import com.zalvolio.pmo.InstanceFactoryException;
import com.zalvolio.pmo.SPListener;
import com.zalvolio.pmo.comm.ERRORS;
import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.pmo.comm.PmoResult;
import com.zalvolio.pmo.comm.PmoSPRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
	This code is the default implemenation of the user
	authentication code for the hub.
*/
public class AuthListener implements SPListener {
	
	private String AUTHIMPLEMENTATION = "IMPLEMENTATION";					/* Propname for implementation */
	private String AUTHIMPLDEF = "com.zalvolio.pmo.auth.StandardController"; /* Default implementation of controller */
	private String AUTHSINGLETON = "SINGLETON";							/* Singleton boolean. */
	private boolean AUTHSINGLETONDEF = false;							/* Default no singleton. */
	/**
	 * Starts as a StandardController, so getAuthController has an instance to fall back on when
	 * the config cannot be read or names an unknown class.
	 */
	private AuthController authinstance = new StandardController(); 				/* Instance of implementation , default set. */
	private String authListenerConfig = "com.zalvolio.pmo.auth.AuthListener.properties"; 
    
	private static final String LOGONSP = "LOGONSP";
	private static final String ADDRESOURCESP = "ADDRESOURCESP";
	private static final String UPDATERESSP = "UPDATERES";
	/**
	 * Parallel to defPropertyValues: entry i here is the property key and entry i there is its
	 * default procedure name.
	 */
	private static final String[] propertyNames = {LOGONSP,ADDRESOURCESP,UPDATERESSP};
	private static final String[] defPropertyValues = {"SP_LOGON","SP_I_POOL","SP_U_RES_LOGON"};

	/**
	 * Positions in the call's name/value list; a logon call carries the username at 0 and the
	 * password at 1.
	 */
	private static final int userNameIndex = 0;
	private static final int passwordIndex = 1;

	/**
	 * For the pool insert, parameter 2 holds the pool type, and only the value 13 leads to a user
	 * lookup.
	 */
	private static final int poolTypeIndex = 2;
	private static final int poolResourceValue = 13; /* Pool Type for USER Resource */
	
	/**
	 * For the resource update, the username to check is parameter 1, not 0.
	 */
	private static final int resUpdateIndex = 1; 

	private String dsn = "PMOFFICE";
	private Properties properties = new Properties();	
//	 Load properties if exists from disk
	public AuthListener() {
	
		// Defaults are set first so that keys absent from the file keep them; load then overrides
		// any key the file does set.
		for (int i = 0; i < propertyNames.length; ++i){
			properties.setProperty(propertyNames[i],defPropertyValues[i]);						
		}
		
		try { 
			System.out.println("Loading prorperties from " + authListenerConfig);
			InputStream in;
			ClassLoader cl = getClass().getClassLoader();
			if (cl != null)
				in = cl.getResourceAsStream(authListenerConfig);
			else
				in = ClassLoader.getSystemResourceAsStream(authListenerConfig);
			// A missing resource gives null, which leaves the defaults in place without any
			// message.
			if (in != null)
				try { properties.load(in); } finally { in.close(); }			
		} catch (IOException ex) {
			System.out.println("Unable to load " + authListenerConfig + " property file for AuthListener, using defaults. " + ex.getMessage());
		}	
		System.out.println("*AuthListener");	
	}
	
	
	
	public PmoResult callReceived(PmoSPRequest spcall)
		throws PmoException {

		// Check SP against ones in properties.
		// Get the AuthController instance.
		System.out.println("{callReceived(" + spcall.toString() + ")");

		AuthController authcontrol = null;
		try {
			// The controller is resolved again on every call rather than once in the constructor.
			authcontrol = this.getAuthController();
		} catch (InstanceFactoryException ex) {
			System.out.println(
				"Unable to get AuthController from InstanceFactory, SP call will not proceed!"
					+ ex.getMessage());
			System.out.println("}callReceived:Failure");
			// Only an InstantiationException reaches here; the other lookup problems in
			// getAuthController fall back to the existing instance.
			throw new PmoException(ERRORS.INTERNAL_EXCEPTION);
		}

		if (spcall.getProcName().equals(properties.getProperty(LOGONSP))) {
			String handle = null;
			// Exe the listener method.
			// Authenticate,  set new username, but remember real
			// username.
			String username = spcall.getNameValues().get(AuthListener.userNameIndex).getValue();
			System.out.println("Logging in user: " + username);
			
			try {
				// The procedure name is changed only after authenticate returns normally.
				handle = authcontrol.authenticate(
					username,
					spcall.getNameValues().get(AuthListener.passwordIndex).getValue());

				// Reset Proc name to call on remote db.
				spcall.setProcName("SP_LOGON_SECURITY");
			} catch (AuthControllerException ex) {
				System.out.println("}callReceived:Failure");
				// The controller's own error code is passed on in place of a generic login error.
				throw new PmoException(ex.getErrorCode());
			}
			// Put the handle into the call as the username.
			if (handle != null) {
				System.out.println(
					"User "
						+ username 
						+ " Authenticated using handle:"
						+ handle);
				// Overwriting parameter 0 means the downstream procedure receives the handle
				// instead of the username the caller sent.
				spcall.getNameValues()
					.get(AuthListener.userNameIndex).setValue(handle);
				System.out.println("}callReceived:Success");
				// Every success path in this method returns null, letting the possibly modified
				// call continue.
				return null;

			} else {
				System.out.println(
					"User "
						+ username
						+ " failed authentication, SP call will not proceed!");
				System.out.println("}callReceived:Failure");
				// A null handle counts as a failed login even though authenticate did not throw.
				throw new PmoException(ERRORS.INVALID_LOGIN);
			}
		} else {
			//	If SP call is the pool insert, check use name, if not found,  fail.
			if (spcall.getProcName().equals(properties.getProperty(ADDRESOURCESP))) {
				
				// A non-numeric pool type makes parseInt throw NumberFormatException, which is not
				// a PmoException.
				if (Integer.parseInt(spcall.getNameValues().get(poolTypeIndex).getValue()) 
					== poolResourceValue) { 
					String username = spcall.getNameValues().get(userNameIndex).getValue();
					System.out.println("Looking up user " + username);
					boolean lookupres = false;
					try {
						lookupres = authcontrol.lookup(spcall.getNameValues().get(userNameIndex).getValue());
					} catch (AuthControllerException ex2) {
						throw new PmoException(ex2.getErrorCode());
					}
					
					if (lookupres) {
						System.out.println("Successful lookup of user " + username);
						return null;
					} else {
						System.out.println("User lookup failure " + username);
						throw new PmoException(ERRORS.USER_DOES_NOT_EXIST);
					}
				} else { //not user pool type
					System.out.println("Not the right pool type. (Ok)");
					System.out.println("}callReceived:Success");		
					return null;
				}
			} else {
			    //	If SP call is for resource update.
				if (spcall.getProcName().equals(properties.getProperty(UPDATERESSP))) {
				
					
						// Unlike the pool insert, no pool type is checked here: every resource
						// update call triggers a lookup.
						String username = spcall.getNameValues().get(resUpdateIndex).getValue();
						System.out.println("Looking up user " + username);
						boolean lookupres = false;
						try {
							lookupres = authcontrol.lookup(username);
						} catch (AuthControllerException ex2) {
							throw new PmoException(ex2.getErrorCode());
						}
					
						if (lookupres) {
							System.out.println("Successful lookup of user " + username);
							return null;
						} else {
							System.out.println("User lookup failure " + username);
							throw new PmoException(ERRORS.USER_DOES_NOT_EXIST);
						}
					
					} else {
				System.out.println(
					"Successful due to SP"
						+ spcall.getProcName()
						+ " not being handled.");
				// A procedure matching none of the three configured names passes through
				// unchecked.
				return null;
				}
			}
		}
	
	}
	
	/**
	 *	Finizilation code for development.
	 */
	protected void finalize() throws Throwable {
		System.out.println("~AuthListener");	
	}
	
	/**
		Returns the AuthController instance to be used by
		user resource managment.
	 */ 
	public AuthController getAuthController() throws InstanceFactoryException {
		
		// Grab properties from the Properties properties file.

		System.out.println("getAuthController(){");	
		// A local Properties object, separate from the field, so only the IMPLEMENTATION and
		// SINGLETON defaults apply here.
		Properties properties = new Properties();
		properties.setProperty(AUTHIMPLEMENTATION,AUTHIMPLDEF);
		properties.setProperty(AUTHSINGLETON,String.valueOf(AUTHSINGLETONDEF));
		try {
			InputStream in;
			ClassLoader cl = getClass().getClassLoader();
			if (cl != null)
				in = cl.getResourceAsStream(authListenerConfig);
			else
				in = ClassLoader.getSystemResourceAsStream(authListenerConfig);

			if (in != null)
				try { properties.load(in); } finally { in.close(); }
		} catch (IOException ex) {
			System.out.println(
				"Unable to load "
					+ authListenerConfig
					+ " property file for AuthController, using last known instance. "
					+ ex.getMessage());
			System.out.println("}getAuthController: Success");
			// On a read failure the current authinstance is returned unchanged.
			return authinstance;
		}

		String impl = properties.getProperty(AUTHIMPLEMENTATION);
		String sngl = properties.getProperty(AUTHSINGLETON);
		if (impl == null) {
			System.out.println(
				"No AuthControler "
					+ AUTHIMPLEMENTATION
					+ " Property found,  using last known instance.");
			System.out.println("}getAuthController: Success");
			return authinstance;
		} else {
			// Make the instance.
			System.out.println("AuthControllerImpl: " + impl);
			System.out.println("AuthControllerSngl: " + sngl);
			Class authcls = null;
			try {
		    	//	Make the AuthController instance.
				authcls = Class.forName(impl);
			} catch (ClassNotFoundException ex) {
		
				System.out.println(
					"AuthListener Implementation: "
						+ impl
						+ " not found,  using last known instance."
						+ ex.getMessage());
				System.out.println("}getAuthController: Failure");
				// An unknown class name also keeps the current instance rather than throwing.
				return authinstance;
			} 

			// If no singleton or is not same type,  make it.
			if ( sngl == null || sngl.equals("") || !Boolean.valueOf(sngl).booleanValue() || !authcls.isInstance(authinstance) ){ 
					// A new instance is built unless SINGLETON parses as true and authinstance
					// already is of the configured class. For example, SINGLETON=true with the
					// default StandardController reuses the field's instance. With SINGLETON
					// absent, the default "false" gives a new instance on every call.
					try {
							authinstance = (AuthController)authcls.newInstance();
							System.out.println("}getAuthController: Success");
						} catch (IllegalAccessException ex) {
						// After this message no exception is thrown, so control reaches the return
						// below with the previous instance.
						System.out.println(
							"Illegal Access to SPListener Implementation default constructor: "
								+ impl
								+ "(), failing."
								+ ex.getMessage());
						System.out.println("}getAuthController: Failure");
					} catch (InstantiationException ex) {
						System.out.println(
							"Exception in default constructor: "
								+ impl
								+ "(), failing."
								+ ex.getMessage());
						System.out.println("}getAuthController: Failure");
						throw new InstanceFactoryException(ex.getMessage());
					} 
			}
			return authinstance;
		}
	}

	/**
	 *	Set the DSN that this listener is currently working under.
	 */
	public void setDSN(String dsn) { this.dsn = dsn; }
	/**
	 * Returns the value last given to setDSN, or PMOFFICE if it was never called.
	 */
	public String getDSN() { return this.dsn; }						


}
