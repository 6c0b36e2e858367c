package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.NameValue;
import com.zalvolio.servutil.NameValueList;

import java.util.Vector;

/**
 * Tree node kept in a linked list of children: firstChild, lastChild and mSibling. Status holds
 * bit flags, and column values come from hidden elements, shadow requests or the cache, in that
 * order.
 */
public class PmoTreeNode {
	/**
	 * Each flag is a distinct bit, so flags combine with | and are tested with isStatus.
	 */
	public static int CACHED = 1;
	public static int SHADOWED = 2;
	public static int DELETED = 4;
	protected PmoTree tree;
	protected String uid;
	protected String name;
	protected int cacheIndex;
	protected int status;
	protected PmoTreeNode mParent;
	protected PmoTreeNode firstChild;
	protected PmoTreeNode lastChild;
	protected PmoTreeNode mSibling;
	protected NameValueList nvlHidden;			// These are the elements that are not shown as part of the view.
/**
 * Returns the first child of this node.
 * @return com.zalvolio.pmo.comm.PmoTreeNode
 */
public final PmoTreeNode getChild()
{
	return firstChild;
}
/**
 * Attaches a new child to the end of the list of children.
 * @param node com.zalvolio.pmo.comm.PmoTreeNode
 */
public final void appendChild( PmoTreeNode node )
{
	// Appends in constant time through lastChild. The appended node's own mSibling is kept, so
	// pass only unlinked nodes.
	if( firstChild != null )
	{
		lastChild.mSibling = node;
		node.mParent = this;		
	}
	else {
		firstChild = node;
		node.mParent = this;		
	}
	lastChild = node;
}
/**
 * Returns true if the status is set.
 * Can test for multiple status' using dis-joint values because
 * each status cannot share a bit.
 * @return boolean
 * @param status int
 */
public final boolean isStatus( int status )
{
	// True if any requested bit is set. For example, isStatus(CACHED | SHADOWED) is true when only
	// SHADOWED is set.
	if( (this.status & status) == 0 )
		return false;
	else
		return true;
}
/**
 * Adds the mask bits to the status.
 * @param mask int
 */
public final void addStatus( int mask )
{
	status |= mask;
}
/**
 * Removes the mask setting to false.
 * @param mask int
 */
public final void removeStatus( int mask )
{
	status &= ~mask;
}
/**
 * @return java.lang.String
 */
public final String getUid() 
{
	return uid;
}
/**
 * @param uid java.lang.String
 * @param status int
 */
public PmoTreeNode( String uid, int status ) 
{
	super();
	this.uid = uid;
	this.status = status;
	this.cacheIndex = cacheIndex;
}
/**
 * @param nv com.zalvolio.servutil.NameValue
 */
public void addHiddenElement( NameValue nv )
{
	if( nvlHidden == null ) nvlHidden = new NameValueList();
	nvlHidden.add( nv );
}
/**
 * Returns the parent of this node.
 * @return com.zalvolio.pmo.comm.PmoTreeNode
 */
public final PmoTreeNode getParent()
{
	return mParent;
}
/**
 * Sets the row index of this node in the cache.
 * @param index int
 */
public final void setCacheIndex( int index )
{
	cacheIndex = index;
}
/**
 * Serve as a convenience method for getColumn().
 * Changes a String value to an int.
 * 
 * @return int The integer value
 * @param column java.lang.String The name of the column.
 */
public final int getIntColumn( String column )
{
	String val = getColumn( column );
	// A missing column gives 0. A non-numeric value throws NumberFormatException.
	if( val != null ) return Integer.parseInt( val );
	return 0;
}
/**
 * Returns the TYPE_ID column as an int; throws if it is missing.
 */
public final int getTypeId()
{
	// Throws PmoException 100100 when TYPE_ID is absent, and NumberFormatException when it is
	// non-numeric.
	String type = getColumn( "TYPE_ID" );			
	if( type != null )
		return Integer.parseInt( type );
	else
		throw new PmoException( 100100 );
}
public final int getChildCount()
{
	String count = getColumn( "CHILD_COUNT" );			
	if( count != null )
		return Integer.parseInt( count );
	else
		return 0;
}
/**
 * Returns the tree containing this node, or null if none was set.
 *
 * @return com.zalvolio.pmo.comm.PmoTree
 */
public final PmoTree getTree()
{
	return tree;
}
/**
 * @param tree com.zalvolio.pmo.comm.PmoTree
 */
public final void setTree( PmoTree tree )
{
	this.tree = tree;
}
/**
 * Returns the next sibling of this node in the parent tree structure.
 *
 * @return com.zalvolio.pmo.comm.PmoTreeNode Sibling. May be null if last.
 */
public final PmoTreeNode next()
{
	return mSibling;
}
/**
 * Sets the status.
 */
public final void setStatus( int mask )
{
	status = mask;
}
/**
 * Sets the status to 0 (false).
 */
public final void resetStatus()
{
	this.status = 0;
}
/**
 * This is a convience method for when the getColumn()
 * would use more executable code than desired.
 *
 * Returns null if there is no name assigned.
 * This happens when a record has not been saved in the DB.
 * These have names assigned by the client.
 *
 * @return java.lang.String The name of the item represented by the node 
 */
public final String getName()
{
	// An explicitly set name overrides the ELEMENT_NAME column.
	if( name != null ) return name;
	return getColumn( "ELEMENT_NAME" );
}
/**
 * @param name java.lang.String
 */
public final void setName( String name )
{
	this.name = name;
}
/**
 * Clears this node's row in the cache.
 * The node will still exist in the tree.
 */
public final void deleteFromCache()
{
	// Needs the tree to be set. Only this node's row is nulled; other rows keep their indexes.
	PmoCache cache = tree.getCache();
	if( cache != null ) cache.setRow( cacheIndex, null );
}
/**
 * Removes all of the children nodes.
 */
public final void removeChildren()
{
	// lastChild is left as is. appendChild tests firstChild, so the next append overwrites it.
	firstChild = null;
}
/**
 * Cuts the node from the tree and any branches.
 */
public final void remove()
{
	// The node must have a parent. Its own children stay linked, so the whole branch goes with it.
	PmoTreeNode curr;
	//Get this node from the list of children
	if( this.mParent.firstChild != this)	// if this is not the first child
	{
		curr = mParent.firstChild;
		// Walks to the predecessor, which works only if this node is in its parent's list.
		while(curr.next() != this)
		{
			curr = curr.next();
		}
		//patch the sibling ptr
		if( mParent.lastChild == this ) // 3. if this is the last node and not the first
		{
			mParent.lastChild = curr;
			curr.mSibling = null;
		}
		else
		{
			// Links the predecessor past this node.
			curr.mSibling = mSibling;
		}
		mSibling = null;
		mParent = null;
	}
	else
	{
		if( mParent.lastChild == this )	// 1. if this is the first and the last node
		{
			mParent.firstChild = null;
			mParent.lastChild = null;
		}
		else	// 2. if this is the first node and not the last
			mParent.firstChild = mSibling;
		mSibling = null;
		mParent = null;
	}
}
/**
 * This is used to get the value of a column of data from the 
 * realm of the tree. It is very important that it always be 
 * done from the tree and not directly from the cache because
 * the cache may contain old data. The node's shadow makes sure
 * the data is consistent that way.
 *
 * If the data is not found it means it is either not in the cache,
 * or it is not in the shadow.
 *
 * Hidden elements are checked first.
 *
 * @return the value of the column.
 * @param name java.lang.String The name of the column.
 */
public final String getColumn( String name )
{
	String value = null;
	boolean found = false;
	
	if( nvlHidden != null )
	{
		value = nvlHidden.get( name );
		if( value != null ) return value;
	}

	// These are executed first to ensure the value is updated.
	if( isStatus(SHADOWED) )
	{
		// Requests are scanned in order. The first matching action 3 returns at once. Matching
		// action 2 values keep being overwritten, so with [2:a="x", 2:a="y"] the result is "y".
		Vector shadow = tree.getShadow();
		if( shadow != null )
		{
			for( int i = 0; i < shadow.size(); ++i )
			{
				PmoSPRequest req = (PmoSPRequest)shadow.elementAt( i );
				// A SHADOWED node must have a non-null uid.
				if( uid.equals( req.getId() ) )
				{
					if( req.getAction() == DEFINES.ACTIONS.UPDATE )
					{
						int index = req.getNameValues().find( name );
						if( index > -1 )
						{
							return req.getNameValues().get( index ).getValue();
						}
					}
					else if( req.getAction() == DEFINES.ACTIONS.INSERT )
					{
						// keep the last matching value
						int index = req.getNameValues().find( name );
						if( index > -1 )
						{
							value = req.getNameValues().get( index ).getValue();
							found = true;
						}
					}
				}
			}
			if( found == true ) return value;
		}
	}

	// This is lower down here because it is the default.
	if( isStatus(CACHED) )
	{
		PmoCache cache = tree.getCache();
		if( cache != null )
		{
			// The cache value is returned as is, even when null.
			return cache.getColumn( name, cacheIndex );
		}
	}
	// Also reached when CACHED is set but the tree has no cache.
	System.out.println( "getColumn(): column '" + name + "' not found in cache or shadow!" );
	return null;
}
}
