package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.SerialStream;

import java.util.Vector;

public final class PmoSerialResultSets {
	protected String transId;
	protected String error;
	protected int[] actionList;
	protected int[] brokerTypeList;	
	protected String[][][] dataList;
	protected SerialStream[][] blobList;
/**
 * @return com.zalvolio.servutil.SerialStream[][]
 */
public final SerialStream[][] getBLOBS()
{
	return blobList; 
}

/**
 * Returns the transId.
 * @return String
 */
public final String getTransId() {
	return transId;
}

/**
 * Sets the transId.
 * @param transId The transId to set
 */
public void setTransId(String transId) {
	this.transId = transId;
}

/**
 * @param typelist int[]
 */
public final void setBrokerTypeList( int[] typelist )
{
	brokerTypeList = typelist;
}
/**
 * @return int[]
 */
public final int[] getBrokerTypeList()
{
	return brokerTypeList;
}

/**
 * Fills parallel arrays with one entry per element of v, all indexed by result position. BLOB
 * streams go to blobList in the order the BLOB results appear.
 */
public void setData( String transId, String error, Vector v )
{
	int i = 0, j = 0, k = 0;

	this.transId = transId;
	this.error = error;

	int vlen = v.size();
	actionList = new int[vlen];
	brokerTypeList = new int[vlen];	
	dataList = new String[vlen][][];
	Vector vBlobs = new Vector( 1, 1 );
	
	for( i = 0; i < vlen; ++i )
	{
		// Every element of v must be a PmoResult. Results with action 24 or 27 must also be
		// PmoBLOBResult, or the casts below fail.
		PmoResult result = (PmoResult)v.elementAt(i);
		brokerTypeList[i] = result.getBrokerType();
		actionList[i] = result.getAction();				
		int cols = result.getNumOfColumns();
		int rows = result.getNumOfRows();

		// Copies rows × cols cells as reported by the result, so getData() must be at least that
		// large.
		dataList[i] = new String[rows][cols];
		String[][] tmp = result.getData();		
		for( j = 0; j < rows; ++j )
		{
			for( k = 0; k < cols; ++k )
			{
				dataList[i][j][k] = tmp[j][k];
			}
		}

		// BLOB results carry their streams separately
		if( actionList[i] == 24 )
			vBlobs.addElement( ((PmoBLOBResult)result).getBLOBArray() );
		else if( actionList[i] == 27 )
			vBlobs.addElement( ((PmoBLOBResult)result).getBLOBArray() );
	}

	int vBlobsLen = vBlobs.size();
	// When no result is a BLOB, blobList is left unchanged.
	if( vBlobsLen > 0 )
	{
		blobList = new SerialStream[vBlobsLen][];
		vBlobs.copyInto( blobList );
	}
}
/**
 * Returns the dataList.
 * @return String[][][]
 */
public final String[][][] getData() {
	return dataList;
}

/**
 * @param newDataList java.lang.String[][][]
 */
public final void setData(String[][][] newDataList)
{
	dataList = newDataList;
}

/**
 * Returns a PmoResultSets object built from the stored data.
 * @return com.zalvolio.pmo.comm.PmoResultSets
 */
public final PmoResultSets getPmoResultSets()
{
	// dataList length sets the result count. actionList and brokerTypeList must be at least as
	// long; setData(String[][][]) updates only dataList.
	PmoResultSets pmor = new PmoResultSets( getTransId() );

	pmor.setError( getError() );
	int j = 0;

	// j counts BLOB results, so blobList[j] pairs with the j-th result of action 24 or 27, in the
	// order setData added them. For actions {5,24,7,27}, blobList[0] goes to index 1 and
	// blobList[1] to index 3. BLOB results are rebuilt from streams only, not from dataList.
	for( int i = 0; i < dataList.length; ++i )
	{
		if( actionList[i] == 24 )
			pmor.addResult( new PmoBLOBResult( actionList[i],
											   brokerTypeList[i],
											   blobList[j++] ) );
		else if( actionList[i] == 27 )
			pmor.addResult( new PmoBLOBResult( actionList[i],
											   brokerTypeList[i],
											   blobList[j++] ) );
		else
			pmor.addResult( new PmoResult( actionList[i], dataList[i], brokerTypeList[i] ) );
	}
	return pmor;
}
/**
 * Returns the actionList.
 * @return int[]
 */
public final int[] getActions() {
	return actionList;
}

/**
 * Sets the actionList.
 * @param actions The actionList to set
 */
public final void setActions(int[] actions) {
	actionList = actions;
}

/**
 * Prints out all data contained in the Result Set (for debugging).
 */
public void print()
{
	System.err.println( "Transaction = " + transId );

	System.err.println( "Error = " + error);

	int i = 0, j = 0, k = 0;
	int len_i = actionList.length;
	int len_j = 0;
	int len_k = 0;
	for (i = 0; i < len_i; ++i)
	{
		System.err.println("ResultSet # " + i);

		System.err.println("Action = " + actionList[i]);

		System.err.println("BrokerType = " + brokerTypeList[i]);

		len_j = dataList[i].length;
		for( j = 0; j < len_j; ++j )
		{
			len_k = dataList[i][j].length;
			for( k = 0; k < len_k; ++k )
			{
				System.err.println( dataList[i][j][k] + "\n" );
			}
			System.err.println( "\n" );
		}
	}
}
/**
 * Returns the error.
 * @return String
 */
public final String getError() {
	return error;
}

/**
 * Sets the error.
 * @param error The error to set
 */
public void setError(String error) {
	this.error = error;
}

}
