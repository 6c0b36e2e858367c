package com.zalvolio.pmo.comm;

import java.util.Vector;

/**
 * A PmoTree is used as a basic tree data structure.
 */
public class PmoTree {
	protected PmoCache cache;
	protected Vector shadow;
	private PmoTreeNode rootNode;
/**
 * The root is a placeholder with a null uid. The finders only test children, so the root is never
 * returned.
 */
public PmoTree()
{
	super();
	rootNode = new PmoTreeNode( null, 0 );
}
/**
 * A null parent attaches under the root. Only the appended node gets its tree set; getColumn needs
 * it to reach the cache and shadow.
 */
public void appendChild(PmoTreeNode parent, PmoTreeNode child )
{
	if( parent == null )
	{
		rootNode.appendChild( child );
	}
	else {
		parent.appendChild( child );
	}
	child.setTree( this );	
}
/**
 * @param cache com.zalvolio.pmo.comm.PmoCache
 */
public final void setCache( PmoCache cache )
{
	this.cache = cache;
}
public final PmoCache getCache()
{
	return cache;
}
/**
 * Finds a child node with the Uid specified by uid.
 * Searches all the sub-trees of node.
 * Returns the first node found with the uid.
 * Returns null if none found.
 * @param node com.zalvolio.pmo.comm.PmoTreeNode
 */
public PmoTreeNode findByUid( PmoTreeNode node, String uid )
{
	// Searches depth-first, preorder, and returns the first match in that order. Every node below
	// the root must have a non-null uid.
	for( PmoTreeNode child = node.getChild(); child != null; child = child.next() )
	{
		if( child.uid.equals(uid) )
		{
			return child;
		}
		else {
			PmoTreeNode subChildren = findByUid( child, uid );
			if( subChildren != null ) 
			{
				return subChildren;
			}
		}
	}
	return null;
}
public PmoTreeNode findByUid( String uid )
{
	return findByUid( rootNode, uid );
}
/**
 * Returns the root node of the tree.
 * @return com.zalvolio.pmo.comm.PmoTreeNode
 */
public final PmoTreeNode getRootNode()
{
	return rootNode;
}
/**
 * Finds a child node that contains the given column with the value.
 * Also checks the typeID.
 * @param node com.zalvolio.pmo.comm.PmoTreeNode
 */
public PmoTreeNode findByColumnAndType( PmoTreeNode node, String column, String value, int type )
{
	for( PmoTreeNode child = node.getChild(); child != null; child = child.next() )
	{
		// getTypeId throws if a visited node lacks TYPE_ID. The column is read only after the type
		// matches, and it must exist on such nodes.
		if( child.getTypeId() == type && child.getColumn(column).equals(value) )
		{
			return child;
		}
		else {
			PmoTreeNode subChildren = findByColumnAndType( child, column, value, type );
			if( subChildren != null ) 
			{
				return subChildren;
			}
		}
	}
	return null;	
}
public PmoTreeNode findByColumnAndType( String column, String value, int type )
{
	return this.findByColumnAndType( rootNode, column, value, type );
}
/**
 * Finds a child node with the typeId specified by type.
 * Searches all the sub-trees of node.
 * Returns the first node found with the type.
 * Returns null if none found.
 * @param node com.zalvolio.pmo.comm.PmoTreeNode
 * @param type int The type id
 */
public PmoTreeNode findByType( PmoTreeNode node, int type )
{
	// Every node visited before the match must carry TYPE_ID, or getTypeId throws.
	for( PmoTreeNode child = node.getChild(); child != null; child = child.next() )
	{
		if( child.getTypeId() == type )
		{
			return child;
		}
		else {
			PmoTreeNode subChildren = findByType( child, type );
			if( subChildren != null ) 
			{
				return subChildren;
			}
		}
	}
	return null;
}
/**
 * Search for the Type_id.
 * Returns the first instance that matches
 */
public PmoTreeNode findByType( int type )
{
	return findByType( rootNode, type );
}

public final void setShadow( Vector shadow )
{
	this.shadow = shadow;
}

public final Vector getShadow()
{
	return shadow;
}
/**
 * Removes all the child nodes from the tree.
 */
public void clear()
{
	// Replaces the root instead of unlinking nodes. Old nodes keep their parent links and tree
	// references.
	if( rootNode.firstChild != null ) {
		rootNode = new PmoTreeNode( null, 0 );
	}
}

/**
 * Prints the contents of a Tree.
 * Should be only used for crude debugging.
 * @param node com.zalvolio.pmo.comm.PmoTreeNode
 * @param depth int The depth of the node in the tree.
 */
private void print( PmoTreeNode node, int depth )
{
	PmoTreeNode child;
	int i;

	for( child = node.getChild(); child != null; child = child.next() )
	{
		System.err.println();
		// One tab per level of depth.
		for( i = 0; i < depth; ++i ) {
			System.err.print("\t");
		}	
		System.err.print( "Uid=" + child.uid +
						  " | Name=" + child.getName() );
		print( child, depth + 1 );
	}
}
/**
 * Prints out all of the elements in the tree.
 * Should be only used for crude debugging.
 */
public void print()
{
	print( rootNode, 0 );
}
/**
 * Removes the node and its sub-nodes.
 * Effectively cuts that branch.
 * @param node com.zalvolio.pmo.comm.PmoTreeNode
 */
public void remove( PmoTreeNode node )
{
	// The node must still be attached to a parent.
	node.remove();
}
}
