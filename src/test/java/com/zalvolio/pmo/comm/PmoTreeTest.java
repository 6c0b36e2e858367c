/*
 * Exercises the client tree with its row cache, the column map and a request's printed form. Nodes
 * point into the cache by row index. A node's column comes from its hidden elements first, then
 * from shadow requests, then from its cache row.
 */
package com.zalvolio.pmo.comm;

import static org.junit.jupiter.api.Assertions.*;

import com.zalvolio.servutil.NameValue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The client's tree of nodes over a cache, with shadow requests for unsaved changes. */
class PmoTreeTest
{
	/**
	 * Appends a cache row with uid, type and name in columns 0 to 2, so the cache needs those
	 * columns first. It then adds a CACHED node pointing at that row, index size - 1, under
	 * parent, or under the root when parent is null.
	 */
	private static PmoTreeNode cachedNode(PmoTree tree, PmoTreeNode parent, String uid, String type, String name)
	{
		PmoCache cache = tree.getCache();
		String[] row = cache.createRow();
		row[0] = uid;
		row[1] = type;
		row[2] = name;
		cache.appendRow(row);
		PmoTreeNode node = new PmoTreeNode(uid, PmoTreeNode.CACHED);
		node.setCacheIndex(cache.getSize() - 1);
		tree.appendChild(parent, node);
		return node;
	}

	private static PmoTree tree()
	{
		PmoTree tree = new PmoTree();
		PmoCache cache = new PmoCache();
		cache.setMetaData(new String[] { "ELEMENT_ID", "TYPE_ID", "ELEMENT_NAME" });
		tree.setCache(cache);
		return tree;
	}

	@Test
	void nodesAreFoundByUidTypeAndColumn()
	{
		PmoTree tree = tree();
		PmoTreeNode project = cachedNode(tree, null, "P1", "1", "Plan");
		PmoTreeNode task = cachedNode(tree, project, "T1", "3", "Build");
		cachedNode(tree, null, "P2", "1", "Other");

		assertSame(task, tree.findByUid("T1"));
		assertSame(task, tree.findByType(3));
		assertEquals("Other", tree.findByColumnAndType("ELEMENT_NAME", "Other", 1).getName());
		assertNull(tree.findByUid("missing"));

		// Removing a node also drops its subtree from lookups, and P2 becomes the root's first
		// child.
		tree.remove(project);
		assertNull(tree.findByUid("T1"));
		assertEquals("P2", tree.getRootNode().getChild().getUid());
	}

	@Test
	void columnComesFromHiddenValuesThenShadowThenCache()
	{
		PmoTree tree = tree();
		PmoTreeNode node = cachedNode(tree, null, "P1", "1", "Cached name");
		assertEquals("Cached name", node.getColumn("ELEMENT_NAME"));

		Vector shadow = new Vector();
		PmoSPRequest insert = new PmoSPRequest(2, "P1", "SP_I_PROJ");
		insert.addStr("ELEMENT_NAME", "Inserted");
		PmoSPRequest update = new PmoSPRequest(3, "P1", "SP_U_PROJ");
		update.addStr("ELEMENT_NAME", "Updated");
		PmoSPRequest laterInsert = new PmoSPRequest(2, "P1", "SP_I_PROJ");
		laterInsert.addStr("ELEMENT_NAME", "Inserted again");
		shadow.add(insert);
		shadow.add(laterInsert);
		tree.setShadow(shadow);
		node.addStatus(PmoTreeNode.SHADOWED);
		// Of two inserts in the shadow, the later one wins.
		assertEquals("Inserted again", node.getColumn("ELEMENT_NAME"));

		shadow.add(0, update);
		// An update at the head of the shadow outranks both inserts, while TYPE_ID, set by no
		// request, still comes from the cache.
		assertEquals("Updated", node.getColumn("ELEMENT_NAME"));
		assertEquals("1", node.getColumn("TYPE_ID"));

		node.addHiddenElement(new NameValue("ELEMENT_NAME", "Hidden"));
		assertEquals("Hidden", node.getColumn("ELEMENT_NAME"));
	}

	@Test
	void cacheRowsFollowTheColumnMap()
	{
		PmoCache cache = new PmoCache();
		cache.setMetaData(new String[] { "ELEMENT_ID", "NAME" });
		cache.appendRow(cache.createRow());
		cache.setColumn("NAME", 0, "Ann");
		cache.setColumn("UNKNOWN", 0, "ignored");
		assertEquals("Ann", cache.getColumn("NAME", 0));
		cache.addColumn("EXTRA");
		// A column added after a row exists reads null in that row; setting an unknown column does
		// nothing, and reading one gives null.
		assertNull(cache.getColumn("EXTRA", 0));
		assertNull(cache.getColumn("UNKNOWN", 0));
		cache.appendRow(cache.createRow());
		cache.setColumn("EXTRA", 1, "added");
		assertEquals("added", cache.getColumn("EXTRA", 1));
	}

	@Test
	void columnMapGivesTypeAndProcedurePerBrokerType()
	{
		PmoColumnMap map = new PmoColumnMap();
		assertNull(map.getColumns());
		map.add("NAME", 2, 1, "SP_U_PROJ_NAME");
		map.add("NAME", 2, 3, "SP_U_TASK_NAME");
		assertEquals("SP_U_TASK_NAME", map.getSP("NAME", 3));
		// Procedures are kept per broker type, giving null for a type never added; an unknown
		// column's type is -1.
		assertNull(map.getSP("NAME", 4));
		assertEquals(2, map.getColumnType("NAME"));
		assertEquals(-1, map.getColumnType("OTHER"));
		assertArrayEquals(new String[] { "NAME" }, map.getColumns());
	}

	@Test
	void requestPrinterWritesTheCallOnOneLine()
	{
		RequestPrinter request = new RequestPrinter(2, "%1", "spInsertPerson");
		request.addStr("FIRST", "fn");
		request.addStr("LAST", "ln");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream original = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			request.print();
		}
		finally
		{
			System.setOut(original);
		}
		// The output starts with "{Call" and has no closing brace; System.out is restored in
		// finally so a failure cannot keep capturing later output.
		assertEquals("{Call spInsertPerson(fn,ln)", out.toString().trim());
	}
}
