package com.zalvolio.pmo.comm;

import java.util.Hashtable;

/**
 * A class to implement results from a query to the DB to be returned to the
 * client.  Analogous to a resultset
 */

public class PmoResult
{
	/**
	 * Layout of mRset: row 0 holds the column names and data starts at row 1. An error is flagged
	 * in row 0, column 0, and its code sits in row 1, column 0. Column 1 of row 1 holds the
	 * inserted id.
	 */
	private static final int mColNames_row			= 0;	/* Column names row of result array */

	private static final int mDataStart_row			= 1;	/* Data start row of result array */

	private static final int mErrorColumn			= 0;	/* Error column of result array */

	private static final int mInsertedIdCol			= 1;	/* InsertedID column of result array */


	protected String[][] mRset = null;
	
	/**
	* The current row in the array
	*/
	private int mIndx = 0;


	/**
	* Our action, from DB_ACT_***
	*/
        protected int mAction;

	/**
	* number of rows in the array, including the column names row
	*/
    protected int rows;

	/**
	* number of columns in the array
	*/
    protected int cols;

	private Hashtable colNames = null;

	private int m_brokerType;

	/**
	 * Get a double column from the set
	 */

    public final double getDouble(int column)
    {
        Double d = null;
        isValidColumn(column);
        d = Double.valueOf(mRset[mIndx][column]);

        return d;
    }

	public final int findColumn(String columnName) 
	{
		int column = 0;

    	if (columnName == null) {
        	throw new PmoException("Invalid column name");
		}

        // colNames is built only for a result with at least one column.
        Integer columnIndex = (Integer) colNames.get(columnName);

        if (columnIndex != null) {

        	column = columnIndex.intValue();
		}
        else {
        	throw new PmoException("Invalid column name");
        }

		return column;
	}

	/**
	 * Names come from row 0. A duplicate name keeps the index of its last occurrence.
	 */
	public final void hashColumns() {

		// check for 0 length
    	colNames = ( (cols == 0) ?
				null
					: 
		new Hashtable(cols) );

        for (int i = 0; i < cols; i++) {

			colNames.put(mRset[mColNames_row][i], new Integer(i));

		}
    }

	  public final String[] getColumnNames() {
		String[] names = new String[cols];
    	for (int i = 0; i < mRset[0].length; i++) {
		  names[i] = mRset[0][i];
		}
	  return names;
	}
    

    /**
    * Get a string column from the set
    */
	final public String getString(String colName)
    {
        String s = null;
        // findColumn throws PmoException for a null or unknown name.
        s = new String( mRset[mIndx][findColumn(colName)] );
        return s;
    }

	/**
	* Get a string column from the set
	*/

	public final String getString(int column)
	{
		isValidColumn(column);
    	return mRset[mIndx][column];
    }

    /**
    * Returns the number of columns in the array
    */

    public int getNumOfColumns() {
	// The count is taken from row 0 of mRset.
	if (mRset!=null)
	    return mRset[0].length;
	else
	    return 0;
    }

	/**
    * Set the broker type for the result
    */

    public void setBrokerType(int type) {

    	this.m_brokerType = type;
    }

    /**
    * get the broker type for the result
    */
    public int getBrokerType() {

    	return this.m_brokerType;

    }

    /**
    * Returns the resultset as a two dimensional array
    */
    public final String[][] getData()
     {
     	 return mRset;
     }
    
	/**
	 *  Get a float column from the set
	 */
    public final float getFloat(int column)
	{
    	Float f = null;
        isValidColumn(column);
    	f = Float.valueOf(mRset[mIndx][column]);
        return f.floatValue();
    }

	/**
	 * Get a float column from the set
	 */
    public final float getFloat(String columnName)
    {
		Float f = null;
        f = Float.valueOf(mRset[mIndx][findColumn(columnName)]);
        return f.floatValue();
    }

	/**
	 * Get a long column from the set
	 */
    public final long getLong(int column)
	{
		long l = 0;

        // isValidColumn runs outside the try, so a bad index still throws. Only parse failures,
        // e.g. "12a" or a null cell, return 0.
        isValidColumn(column);
		
		try {
			try {
				l = Long.parseLong(mRset[mIndx][column]);
    		} catch (Exception e) {
    			throw new PmoException(e.getMessage());
    		}
		} catch (Throwable e) {
			// errors are ignored, 0 is returned
		}

        return l;
    }

	/**
	 *  Get a long column from the set
	 */
    public final long getLong(String columnName)
    {
        long l = 0;
		
		try {
			try {
            	// findColumn is inside the try here, so an unknown column name also returns 0.
            	l = Long.parseLong(mRset[mIndx][findColumn(columnName)]);
			} catch (Exception e) {
            	throw new PmoException(e.getMessage());
			}
		} catch (Throwable e) {
			// errors are ignored, 0 is returned
		}

        return l;
    }
    
    /**
     * The count includes the column-name row.
     */
    public int getNumOfRows() {
	if (mRset!=null)
	    return mRset.length;
	else
	    return 0;
    }

	/**
	 * Get a short column from the set
    */
    public final short getShort(int column)
	{
		short s = 0;
        isValidColumn(column);
    	s = Short.parseShort(mRset[mIndx][column]);
        return s;
    }
    /**
     * Get a short column from the set
     * Takes a String value for the column name
    */
    public final short getShort(String columnName)
    {
        short s = 0;
        s = Short.parseShort(mRset[mIndx][findColumn(columnName)]);
	return s;
    }

	/**
	 * Check to see if the row is valid.  Row 0 is allowed for the 
	 * meta data, but that should be handled by other methods else
	 */

    public final void isValidRow(int row)
	{
		// rows counts the column-name row, so valid indexes run from 0 to rows-1. For example,
		// rows 3 allows 0, 1 and 2.
		if (row > rows-1 || row < 0) {
        	throw new PmoException("ResultSet row out of range :"+row);
		}
    }

	/**
	 * Return the number of rows
	 */

	public final int getRowCount()
	{
		// This equals rows, so it includes the column-name row.
		return rows-1+1;
	}

	/**
	 * Constructor
	 */

	public PmoResult()
	{
	}

	/**
	 * Constructor to add relative contents - specify the action
	 */

	public PmoResult(int action,String [][] rset,int brokerType)
	{
		this.mAction = action;
		this.m_brokerType = brokerType;
		this.mRset = rset;
		// A null rset gives an empty result with no column lookup table.
		if (rset == null) {
			this.rows = 0;
			this.cols = 0;
		}
		else {
			this.rows =  rset.length;
			// When rset is non-null, it must have at least one row.
			this.cols =  rset[0].length;
		}
		// build the column hashtable
		hashColumns();
	}

	/**
	* Get an int column from the set
	*/
    public final int getInt(int column)
	{
    	int i =0;
        isValidColumn(column);
    	i = Integer.parseInt(mRset[mIndx][column]);
    	
        return i;
    }

	/**
	 * Takes a string column name as reference instead of an int
	 */
    
    public final int getInt(String columnName)
    {
        
        int i = 0;
        i = Integer.parseInt(mRset[mIndx][findColumn(columnName)]);

        return i;
    }
    
    /**
	 * Get the number of columns of the resultset
	 */

    public final int getColumnCount()
	{
		return cols;
	}

    /**
     * Check to see if the column is valid.
     */
     
    public final void isValidColumn(int col)
	{
    	if (col > cols - 1  || col < 0) {

			throw new PmoException("ResultSet column out of range :"+col);
		}
    }

	/**
	* Get the next row
	*/
    public final boolean next()  
    {
        // Reading starts on row 0, so the first call moves to the first data row. At the last row
        // this returns false without moving.
        if (mIndx < (rows - 1)) {

			mIndx++;
			return true;
        }
		else {
			return false;
		}
    }

	/**
	* Position current read on a certain row
	*/
    public final void setRow(int index)
	{
    	// Row 0 is accepted, which positions reads on the column-name row.
    	isValidRow(index);
        mIndx = index;
    }

	public final String[] getRow()
    {
        return mRset[mIndx];
    }

	/**
	* Print the resultset's contents to stdout
	*/
    public void print()
	{
    	for (int row = 0; row < rows; row++) {

			for (int col = 0; col < cols; col++) {

				System.out.print(mRset[row][col]+"\t");
			}
			System.out.println();
		}
    }

	/**
	* Get the insertguid of the inserted row of the query
	*/
    public final String getInsertGuid()
    {
		// The inserted id is read from row 1, column 1 only when the error cell holds "0".
		// Otherwise an empty string is returned.
		if (this.isSuccess()) {

			return mRset[mDataStart_row][mInsertedIdCol];
		}
		else {
			return "";
		}
    }

	/**
	 *  Move back up a row if possible
	 */
	public final boolean prev()
	{
    	if (mIndx > 0) {

			mIndx--;
			return true;
        }
		else {
			return false;
		}
    }

	/**
 	* Retrieve error returned from the DB
 	*/
    public final String getError()
	{
    	if (mRset != null) {

    		// An error is flagged when row 0, column 0 reads "1" or "ERROR". The error itself is
    		// then in row 1, column 0.
    		if (mRset[mColNames_row][mErrorColumn].equals("1") ||
					mRset[mColNames_row][mErrorColumn].equals("ERROR")) {

				return (mRset[mDataStart_row][mErrorColumn]);
			}
    		else {
				return "0";
			}
		}
		else {
			return  "0";
		}
    }

	/**
    * Was this an error free return from the DB?
    */
    public final boolean isSuccess()
	{
		// Needs an mRset with at least one data row after the column-name row.
		return mRset[mDataStart_row][mErrorColumn].equals("0");

	}

    /**
    * Get a double column from the set
    */
    public final double getDouble(String columnName)
    {
        Double d = null;
        d = Double.valueOf(mRset[mIndx][findColumn(columnName)]);
        return d;
    }

	/**
	* Retrieve the action value
	*/
	public final int getAction()
	{
		return this.mAction;
	}
}
