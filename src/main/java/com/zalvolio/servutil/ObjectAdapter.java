package com.zalvolio.servutil;

/**
 * A rudimentary interface for objects that need to supply a proxy 
 * to some other object based on a name.
 * 
 * An ObjectAdapter allows the developer to write the methods used to mediate 
 * access to the underlying java objects based on a string name. 
 * That name can be interpreted via any method selected / fabricated.
 */
public interface ObjectAdapter{
	
	/**
	 * Should just return an object given some name  
	 */
	Object getContents( String binding, Object[] params);

}
