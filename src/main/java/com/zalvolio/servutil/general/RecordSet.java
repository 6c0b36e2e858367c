/*
 * Holds a table as a Vector of row Vectors and keeps a cursor made of a current row index and a
 * current cell index. Most cell methods act on the row the row cursor points at, so callers first
 * position a row (gotoRow, gotoFirstRow, appendRow, insertRowAt) and then read or write cells.
 * Navigation methods park a cursor at -1 when they run off either end, which is how loops over
 * rows or cells stop. Methods that write or remove catch index errors, print them and return
 * false, while find, count, removeRowsWith and makeDistinct compare one column's value across all
 * rows.
 */
package com.zalvolio.servutil.general;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public
class RecordSet
{
	/**************************************************  members accessed by class methods.  ****************************************/
	protected Vector	m_Table;
	/**
	 * A value of -1 means no row or cell is selected; most cell methods look the current row up
	 * directly, so it must name an existing row before they are called.
	 */
	protected int 		m_nCurrentRowIndex, m_nCurrentCellIndex;






	// GENERIC, ROW/CELL INDEX DEPENDENT ACCESS METHODS
	/******************   GetCellAt   *******************************************************************************************
	*****************************************************************************************************************************/
	public Object getCellAt( int nIndex )
	{
		Object returnObject;

		returnObject = null;
		try
			{
			// Vector.elementAt throws ArrayIndexOutOfBoundsException for a row index of -1 or past
			// the end as well as for a bad cell index, so any of these yields null and leaves the
			// cell cursor where it was.
			returnObject = ((Vector)m_Table.elementAt(m_nCurrentRowIndex)).elementAt(nIndex);
			}
		catch(ArrayIndexOutOfBoundsException e)
			{
			System.out.println(e.toString());
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
			returnObject = null;
			}
		return(returnObject);
	}






	/******************   SetCellAt   *******************************************************************************************
	*****************************************************************************************************************************/
	public boolean setCellAt(Object cell, int nIndex)
	{
		boolean bReturnValue;

		bReturnValue = true;
		try
			{
			((Vector)m_Table.elementAt(m_nCurrentRowIndex)).setElementAt(cell, nIndex);
			// The cell cursor moves only after setElementAt succeeded, which needs nIndex below
			// the row's current size; setting never grows a row.
			m_nCurrentCellIndex = nIndex;
			}
		catch(ArrayIndexOutOfBoundsException e)
			{
			System.out.println(e.toString());
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
			bReturnValue = false;
			}
		return(bReturnValue);
	}






	/******************   GotoPreviousCell   ************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoPreviousCell()
	{
		// Stepping back from 2 gives 1 and true; from 0 it gives -1 and false, so a backward loop
		// stops after cell 0.
		if (m_nCurrentCellIndex > 0)
			{
			m_nCurrentCellIndex--;
			}	    
		else
			{
			m_nCurrentCellIndex = -1;
			}
		return(m_nCurrentCellIndex >= 0);	// bReturnValue
	}






	/******************   GotoNextCell   ****************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoNextCell()
	{
		// For a row of 3 cells, index 1 moves to 2 and returns true, while index 2 resets to -1
		// and returns false; a row cursor of -1 makes elementAt throw here, uncaught.
		if (m_nCurrentCellIndex < (((Vector)m_Table.elementAt(m_nCurrentRowIndex)).size()) - 1)
			{
			m_nCurrentCellIndex++;
			return(true);
			}

		m_nCurrentCellIndex = -1;
		return(false);
	}


	/**
	 * Keeps one row per distinct value in the given column, the first met in table order: rows
	 * keyed A, B, A leave the first A row and the B row.
	 */
	public void makeDistinct(int column)
	{
		// Zero or one row cannot hold duplicates, so the table is left as is.
		if (m_Table.size() <= 1) return;
		
		// Hashtable rejects null keys, so a null cell in that column throws NullPointerException,
		// and a row shorter than the column throws ArrayIndexOutOfBoundsException.
		Hashtable		ht = new Hashtable();
		Vector 			v;
		
		for (int i=0; i<m_Table.size(); i++) {
			v = (Vector) m_Table.elementAt(i);
			if (ht.containsKey(v.elementAt(column)) == false) {	
				ht.put ( v.elementAt(column), v);
			}							// new one, put it there	
		}
		
		// The table is rebuilt in the Hashtable's enumeration order, which is unspecified, so row
		// order is not kept; the cursor indexes are not adjusted to the new rows.
		m_Table.removeAllElements();
		for (Enumeration e = ht.elements();  e.hasMoreElements(); ) {
			m_Table.addElement(e.nextElement());
		}
		ht.clear();
		ht = null;
	}

	// SPECIFIC, ROW-WISE ACCESS METHODS
		
	/******************   IsFirstRow   ******************************************************************************************
	*****************************************************************************************************************************/
	public boolean isFirstRow()
	{
		if (m_nCurrentRowIndex == 0)
			return(true);
		return(false);
	}






	/******************   GotoPreviousRow   *************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoPreviousRow()
	{
		// From row 0 this moves to -1 and returns false, the same rule as gotoPreviousCell.
		if (m_nCurrentRowIndex > 0)
			{
			m_nCurrentRowIndex--;
			}	    
		else
			{
			m_nCurrentRowIndex = -1;
			}
			return(m_nCurrentRowIndex >= 0);	// bReturnValue
	}






	/******************   GotoNextRow   *****************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoNextRow()
	{
		// With 3 rows, row 1 moves to 2 and returns true, and row 2 moves to -1 and returns false,
		// so looping on this after gotoFirstRow visits each row once.
		if (m_nCurrentRowIndex < m_Table.size() - 1)
			{
			m_nCurrentRowIndex++;
			}	    
		else
			{
			m_nCurrentRowIndex = -1;
			}
		return(m_nCurrentRowIndex >= 0);	// bReturnValue
	}






	/******************   InsertRowAt   *****************************************************************************************
	*****************************************************************************************************************************/
	public boolean insertRowAt(Vector newRow, int nIndex)
	{
		boolean bReturnValue;

		bReturnValue = true;
		try
			{
			// Vector.insertElementAt accepts nIndex from 0 to the row count, so inserting at the
			// count appends; later rows shift down by one.
			m_Table.insertElementAt(newRow, nIndex);
			// The inserted row becomes current, with the cell cursor on its first cell.
			m_nCurrentRowIndex = nIndex;
			m_nCurrentCellIndex = 0;
			}
		catch(ArrayIndexOutOfBoundsException e)
			{
			System.out.println(e.toString());
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
			bReturnValue = false;
			}
		return(bReturnValue);
	}






	/******************   InsertCell   ******************************************************************************************
	*****************************************************************************************************************************/
	public boolean insertCell(Object newCell, int nIndex)
	{
		boolean bReturnValue;

		bReturnValue = true;
		try
			{
			((Vector)m_Table.elementAt(m_nCurrentRowIndex)).insertElementAt(newCell, nIndex);
			// Valid positions run from 0 to the current row's size, the latter appending; the new
			// cell becomes current.
			m_nCurrentCellIndex = nIndex;
			}
		catch(ArrayIndexOutOfBoundsException e)
			{
			System.out.println(e.toString());
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
			bReturnValue = false;
			}
		return(bReturnValue);
	}






	// ROW/CELL INDEXED ACCESS METHOD
	/******************   GetCurrentCell   **************************************************************************************
	*****************************************************************************************************************************/
	public Object getCurrentCell()
	{
		// Goes through getCellAt, so a cell cursor of -1 prints the exception and returns null.
		return(getCellAt(m_nCurrentCellIndex));
	}



	public Vector getCurrentRow()
	{
		// getRowAt range-checks, so this returns null rather than throwing when no row is current.
		return(getRowAt(m_nCurrentRowIndex));
	}






	/******************   SetCurrentRow   ***************************************************************************************
	*****************************************************************************************************************************/
	public boolean setCurrentRow(Vector row)
	{
		// setRowAt needs an existing index, so with the row cursor at -1 this prints the exception
		// and returns false.
		return(setRowAt(row, m_nCurrentRowIndex));
	}






	/******************   GotoLastRow   *****************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoLastRow()
	{
		// On an empty table this sets the row cursor to -1 yet still returns true.
		m_nCurrentRowIndex = m_Table.size() - 1;
		return (true);
	}






	/******************   GotoRow   *********************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoRow(int nRowIndex)
	{
		boolean	bReturnValue;
		
		bReturnValue = true;
		// Accepts 0 through size-1; anything else, such as gotoRow(3) on 3 rows, clears the row
		// cursor to -1 and returns false.
		if (nRowIndex < m_Table.size() && nRowIndex > -1)
			{
			m_nCurrentRowIndex = nRowIndex;
			}
		else
			{
			bReturnValue = false;
			m_nCurrentRowIndex = -1;
			}
		return(bReturnValue);
	}






	/******************   SetCurrentCell   **************************************************************************************
	*****************************************************************************************************************************/
	public boolean setCurrentCell(Object cell)
	{
		return(setCellAt(cell, m_nCurrentCellIndex));
	}






	/******************   GotoLastCell   ****************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoLastCell()
	{
		// An empty row gives -1; the current row must exist or elementAt throws.
		m_nCurrentCellIndex = ((Vector)m_Table.elementAt(m_nCurrentRowIndex)).size() - 1;
		return (true);
	}






	/******************   GotoCell   ********************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoCell(int nCellIndex)
	{
		// Not range-checked; a bad index only shows when a cell method uses it.
		m_nCurrentCellIndex = nCellIndex;
		return(true);
	}






	/******************   GetCurrentCellIndex   *********************************************************************************
	*****************************************************************************************************************************/
	public int getCurrentCellIndex()
	{
		return(m_nCurrentCellIndex);
	}






	/******************   IsLastRow   *******************************************************************************************
	*****************************************************************************************************************************/
	public boolean isLastRow()
	{
		// Compares against the size, so an empty table with the cursor at -1 also reports true,
		// since -1 + 1 equals 0.
		if (m_nCurrentRowIndex + 1 == m_Table.size())
			{
			return (true);
			}
		return (false);
	}






	/******************   RemoveRowAt   *****************************************************************************************
	*****************************************************************************************************************************/
	public boolean removeRowAt(int nIndex)
	{
		boolean bReturnValue;

		bReturnValue = true;
		try
			{
			m_Table.removeElementAt(nIndex);
			// The cursor returns to row 0, cell 0 after any removal, whatever row was current,
			// even when the table is now empty.
			m_nCurrentRowIndex = 0;
			m_nCurrentCellIndex = 0;
			}
		catch(ArrayIndexOutOfBoundsException e)
			{
			System.out.println(e.toString());
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
			bReturnValue = false;
			}
		return(bReturnValue);
	}
	
	
	/**
	 * Each pass restarts find at row 0 because removeRowAt shifts later rows up; the loop ends
	 * once no row's cell in that column equals obj, so every matching row is removed.
	 */
	public void removeRowsWith(Object obj, int column) {
		int index = 0;

		while ( (index = find(obj, column)) > -1) {
			removeRowAt(index);
		}

	}

	/******************   RecordSet   *******************************************************************************************
	*****************************************************************************************************************************/
	public
	RecordSet()
	{
		// Starts with an empty table and no current row or cell.
		m_Table = new Vector();
		m_nCurrentRowIndex = -1;
		m_nCurrentCellIndex = -1;
	}






	/******************   RecordSet   *******************************************************************************************
	*****************************************************************************************************************************/
	public
	RecordSet(int nNbRows)
	{
		// Only reserves capacity; the table starts empty while the row cursor already says 0, so a
		// row must be appended or inserted before cell methods are used.
		m_Table = new Vector(nNbRows);
		m_nCurrentRowIndex = 0;
		m_nCurrentCellIndex = -1;
	}






	/******************   RecordSet   *******************************************************************************************
	*****************************************************************************************************************************/
	public
	RecordSet(int nNbRows, int nNbColumns)
	{
		int i;

		m_Table = new Vector(nNbRows);
		// The loop adds nNbColumns empty rows, while nNbRows only sets the capacity: (10, 3) gives
		// three empty rows.
		for (i=0; i<nNbColumns; i++)
			{
			m_Table.addElement(new Vector());
			}
		m_nCurrentRowIndex = 0;
		m_nCurrentCellIndex = 0;
	}






	/******************   RowCount   ********************************************************************************************
	*****************************************************************************************************************************/
	public int rowCount()
	{
		if (m_Table == null)
			{
			return (0);
			}
		
		return(m_Table.size());
	}






	/******************   RemoveCellAt   ****************************************************************************************
	*****************************************************************************************************************************/
	public boolean removeCellAt(int nIndex)
	{
		boolean bReturnValue;

		bReturnValue = true;
		try
			{
			((Vector)m_Table.elementAt(m_nCurrentRowIndex)).removeElementAt(nIndex);
			// After removal the cell cursor goes back to 0, not to the neighbour of the removed
			// cell.
			m_nCurrentCellIndex = 0;
			}
		catch(ArrayIndexOutOfBoundsException e)
			{
			System.out.println(e.toString());
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
			bReturnValue = false;
			}
		return(bReturnValue);
	}






	/******************   GetCurrentRowIndex   **********************************************************************************
	*****************************************************************************************************************************/
	public int getCurrentRowIndex()
	{
		return(m_nCurrentRowIndex);
	}






	/******************   AppendCell   ******************************************************************************************
	*****************************************************************************************************************************/
	public boolean appendCell(Object newCell)
	{
		((Vector)m_Table.elementAt(m_nCurrentRowIndex)).addElement(newCell);
		// The appended cell becomes current; a row cursor of -1 makes elementAt throw here,
		// uncaught.
		m_nCurrentCellIndex = ((Vector)m_Table.elementAt(m_nCurrentRowIndex)).size() - 1;
		return(true);
	}






	/******************   RemoveCurrentCell   ***********************************************************************************
	*****************************************************************************************************************************/
	public boolean removeCurrentCell()
	{
		// With the cell cursor at -1 this prints the exception and returns false.
		return(removeCellAt(m_nCurrentCellIndex));
	}






	/******************   GotoFirstCell   ***************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoFirstCell()
	{
		m_nCurrentCellIndex = 0;
		return (true);
	}






	/******************   AppendRow   *******************************************************************************************
	*****************************************************************************************************************************/
	public boolean appendRow(Vector newRow)
	{
		m_Table.addElement(newRow);
		// The new last row becomes current with its cell cursor at 0, even when the row has no
		// cells yet.
		m_nCurrentRowIndex = m_Table.size() - 1;
		m_nCurrentCellIndex = 0;
		return(true);
	}






	/******************   RemoveCurrentRow   ************************************************************************************
	*****************************************************************************************************************************/
	public boolean removeCurrentRow()
	{
		return(removeRowAt(m_nCurrentRowIndex));
	}






	/******************   GetRowAt   ********************************************************************************************
	*****************************************************************************************************************************/
	public Vector getRowAt(int nIndex)
	{
		Vector returnVector;

		returnVector = null;
		// Out-of-range indexes, including -1, give null instead of throwing.
		if (nIndex < m_Table.size() && nIndex > -1)
			{
			returnVector = (Vector)m_Table.elementAt(nIndex);
			}
		return(returnVector);
	}






	/******************   SetRowAt   ********************************************************************************************
	*****************************************************************************************************************************/
	public boolean setRowAt(Vector row, int nIndex)
	{
		boolean bReturnValue;

		bReturnValue = true;
		try
			{
			// setElementAt only replaces an existing row, so nIndex must be below the row count.
			m_Table.setElementAt(row, nIndex);
			m_nCurrentRowIndex = nIndex;
			}
		catch(ArrayIndexOutOfBoundsException e)
			{
			System.out.println(e.toString());
			System.out.println("/*");
			e.printStackTrace();
			System.out.println("*/");
			bReturnValue = false;
			}
		return(bReturnValue);
	}






	/******************   GotoFirstRow   ****************************************************************************************
	*****************************************************************************************************************************/
	public boolean gotoFirstRow()
	{
		// On an empty table the cursor is left unchanged and false is returned.
		if (m_Table.size() == 0) 
			{
			return (false);
			}
	    
		m_nCurrentRowIndex = 0;
		return (true);
	}
	
	
	
	
	public int find(Object obj, int column) {
		return find(obj, column, 0);
	}
	
	public int find(Object obj, int column, int start) {
		Vector v;
		
		// Returns the first row index at or after start whose cell in column equals obj, or -1; a
		// null cell throws NullPointerException because equals is called on the cell, and a
		// negative start throws ArrayIndexOutOfBoundsException.
		for (int i=start; i<m_Table.size(); i++) {
			v = (Vector) m_Table.elementAt(i);
			if (v.elementAt(column).equals(obj)) {
				return i;
			}
		}
		return -1;
	}


	public
	int count(Object obj, int column) 
	{
		int count = 0, start = -1;

		// start begins at -1 so the first search is from row 0, and each later search begins one
		// past the last hit: hits at rows 1 and 4 of 5 search from 0, 2 and 5, giving 2.
		while ( (start = find(obj, column, ++start)) > -1) {
			count++;
		}

		return count;
	}
	
}
