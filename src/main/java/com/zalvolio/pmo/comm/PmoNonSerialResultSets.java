/*
 * Holds the results of executed stored procedures as parallel arrays (action, broker type, string
 * grid per result) plus a list of blob stream arrays, and moves them across a data stream. setData
 * fills the arrays from PmoResult objects, writeDataToOutputStream and readDataFromInputStream
 * encode and decode the same layout, and getPmoResultSets rebuilds PmoResult objects. Blob arrays
 * are not tied to a result index: they are stored in the order of results with action 24 or 27 and
 * handed back in that same order, so both passes must see the same result sequence.
 */
package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.SerialStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 *   PmoNonSerialResultSets for executed
 *   stored_procedures
 */
public class PmoNonSerialResultSets
{ 
    /**
     * The sender writes exactly one of these two markers after the result grids, and the reader
     * reads blobs only when it sees the start marker.
     */
    static String startOfBlobsBlockDelim="st#blobs#";
    static String endOfBlobsBlockDelim  ="fn#blobs#";
    
    /**
     *	Insured  unique transaction identifier
     */
    private String transId;
    /**
     *	Indicates error
     */

    private String error;

    private int[] actionList;
    /**
     * Broker type of each result
     */
    
    private int[] brokerTypeList;

    /**
     * Per result, a row-major grid of cell strings; a result's grid may be null after reading.
     */
    private String[][][] dataList;
    /**
     * One SerialStream array per blob result, in result order; null when there are none.
     */
    private SerialStream[][] blobList;
      
    public final SerialStream[][] getBLOBS()
    {
    	return blobList;
    }
    

    public PmoNonSerialResultSets()
    {
    	transId="";
		error="0";
		actionList=null;
		brokerTypeList=null;
		dataList=null;
		blobList=null;    	
    }
    
	
    /**
     * Layout: transaction id ("" for null), error, result count, then per result its action,
     * broker type, row count and, when rows exist, column count followed by every cell in row
     * order; e.g. a 3-row, 2-column grid writes 3, 2 and then six strings.
     */
    public void writeDataToOutputStream(DataOutputStream out) throws IOException
    {
        out.writeUTF( (transId == null) ? "" : transId);
        out.writeUTF(error);

        out.writeInt(actionList.length);

			int i=0;
			int j=0;
			int k=0;
			String str=null;

			int len_i=actionList.length;
			int len_j=0;
			int len_k=0;	       

			for ( i= 0 ; i < len_i; i++) {

				out.writeInt(actionList[i]);
			 
				out.writeInt(brokerTypeList[i]);

				if ((dataList[i]!=null) && ((len_j=dataList[i].length)>0)  ) {

					out.writeInt(dataList[i].length);

					// The column count is taken from the first row, so every row is expected to
					// have that length for the reader to stay aligned.
					out.writeInt(dataList[i][0].length);

					for ( j=0; j<len_j; j++) {
						
						if (dataList[i][j]!=null) {
					
							if ( (len_k=dataList[i][j].length)>0 ) {

								for (k=0; k<len_k; k++) {
					                
									str=new String(dataList[i][j][k]);
									out.writeUTF(str);

								}
							}
						}
					}
				}
				else {
					// A zero row count tells the reader that no column count or cells follow.
					out.writeInt(0);
				}
			}

			if (blobList!=null)
			{
				len_i=blobList.length;
			    out.writeUTF(startOfBlobsBlockDelim);

				// Then, per blob array, its length and each stream's own encoding.
				out.writeInt(len_i);
			  						                               
				for (i=0; i<len_i; i++)
				{
					len_j=blobList[i].length;
					out.writeInt(len_j); 
					for (j=0; j<len_j; j++)
					{
						SerialStream sm;	
						sm=blobList[i][j];
						sm.writeDataToOutputStream(out);	
					}
				}
			}
			else
			{
				out.writeUTF(endOfBlobsBlockDelim);
			}
    }

    /**
     * Get the transaction identifier for these results
    */
    public final String getTransId()
    {
        return transId;
    }

    /**
     * set the transaction id
    */
    public void setTransId(String transId)
    {
        this.transId = transId;
    }

    /**
     * Returns the list of broker types for the results
     */
    public final int[] getBrokerTypeList() 
    {
  	    return brokerTypeList;
    }

    /**
     * Set the broker type list
     */
    public final void setBrokerTypeList(int [] typelist) {
        this.brokerTypeList = typelist;
    }

    /**
     * Copies each PmoResult's action, broker type and grid into fresh arrays, sized by its row
     * count and its first row's width, and gathers the blob arrays of action 24 and 27 results.
     */
    public void setData(String transId,String error,Vector resultList) {

    	this.transId=transId;
		this.error=error;
    	
		int i, j, k;
        int vlen = resultList.size();
        actionList = new int[vlen];
        brokerTypeList = new int[vlen];
        dataList = new String[vlen][][];

        //BLOB arrays of the BLOB results, in result order
        Vector vBlobs=new Vector(1,1); 

        for ( i = 0; i < vlen; i++) {

            PmoResult result = (PmoResult) resultList.elementAt(i);

			brokerTypeList[i]=result.getBrokerType();
        	actionList[i]=result.getAction(); 
            
            int cols = result.getNumOfColumns();
            int rows = result.getNumOfRows();
            dataList[i] = new String[rows][cols];
            String[][] tmp = result.getData();
            
			for (j = 0; j < rows; j++) {
				
				for (k = 0; k < cols; k++) {
					
					this.dataList[i][j][k] = tmp[j][k];
				}
			}

			//BLOB results are recognised by their action;
			//getPmoResultSets() relies on the same actions
	
			if (actionList[i] == 24)
			{
				vBlobs.addElement(((PmoBLOBResult)result).getBLOBArray());
		    }
    		else if (actionList[i] == 27)  
			{ 
				vBlobs.addElement(((PmoBLOBResult)result).getBLOBArray());
			}
   					
        }

		// blobList is only replaced when at least one blob result was seen; otherwise it keeps its
		// earlier value.
		if (vBlobs.size()>0) {
			blobList=new SerialStream[vBlobs.size()][];
			vBlobs.copyInto(blobList);
		}

		vBlobs=null;
	     
    }

    /**
     * Get the data array
    */
    public final String[][][] getData()
    {
        return dataList;
    }

    /**
     * Set the data array
     */
    public final void setData(String[][][] dataList)
    {
        this.dataList = dataList;
    }

    /**
     * Reads back the layout written by writeDataToOutputStream into the same fields; with a zero
     * result count the action, broker and data arrays keep their earlier values.
     */
    public void readDataFromInputStream(DataInputStream in) throws IOException
    {
		transId=in.readUTF();
		error=in.readUTF();
	
		// readSize rejects a negative count with an IOException before any array is sized from it.
		int len_i=readSize(in);
		int len_j=0;
		int len_k=0;

		int i=0;
		int j=0;

		if (len_i > 0) {

			Vector vActions=new Vector();
			Vector vBrokerTypes=new Vector();
			Vector vData=new Vector();
			
			for (i=0; i < len_i; i++) {

				vActions.addElement(new Integer(in.readInt()));
				vBrokerTypes.addElement(new Integer(in.readInt()));
				int x=readSize(in);
				String[][] rowData=null;
			            
				// A column count is only present on the stream when the row count is positive.
				if (x > 0) {

					len_k=readSize(in);
					rowData=readRows(in, x, len_k);
				}
				vData.addElement(rowData);
			}

			int count=vActions.size();
			actionList=new int[count];
			dataList  =new String[count][][];
			brokerTypeList =new int[count];
			for (i=0; i < count; i++) {
				actionList[i]=((Integer)vActions.elementAt(i)).intValue();
				brokerTypeList[i]=((Integer)vBrokerTypes.elementAt(i)).intValue();
				dataList[i]=(String[][])vData.elementAt(i);
			}
		}
	
		//the last thing arrived is a delimiter telling whether blobs follow
		
		String str=in.readUTF();
		// Any other string, normally the end marker, means no blobs follow and leaves blobList
		// unchanged.
		if (str.equals(startOfBlobsBlockDelim))         //blobs expected
		{
			len_i=readSize(in);									// blob array count
			Vector vArrays=new Vector();
			for (i=0; i<len_i; i++)
			{
				len_j=readSize(in);								// streams in this array
				Vector vStreams=new Vector();
				for (j=0; j<len_j; j++) 
				{
					SerialStream sm=new SerialStream();
					sm.readDataFromInputStream(in);
					vStreams.addElement(sm);
				}
				SerialStream[] streams=new SerialStream[vStreams.size()];
				vStreams.copyInto(streams);
				vArrays.addElement(streams);
			}
			blobList=new SerialStream[vArrays.size()][];
			vArrays.copyInto(blobList);
			
		}
 
		 
    }

    /**
     * Throws instead of returning a negative value, so a corrupt length is never used as a loop
     * bound or array size.
     */
    private static int readSize(DataInputStream in) throws IOException
    {
		int size=in.readInt();
		if (size < 0) {
			throw new IOException("Invalid size: "+size);
		}
		return size;
    }

    /**
     * Reads rows*cols strings in row-major order into a new grid.
     */
    private static String[][] readRows(DataInputStream in, int rows, int cols) throws IOException
    {
		Vector vRows=new Vector();
		for (int j=0; j<rows; j++) {
			Vector vRow=new Vector();
			for (int k=0; k<cols; k++) {
				vRow.addElement(in.readUTF());
			}
			String[] values=new String[vRow.size()];
			vRow.copyInto(values);
			vRows.addElement(values);
		}
		String[][] result=new String[vRows.size()][];
		vRows.copyInto(result);
		return result;
    }

    /**
     * Rebuilds PmoResult objects in result order; j walks blobList, taking the next array for each
     * action 24 or 27 result, so blobList must hold at least as many arrays as there are such
     * results.
     */
    public final PmoResultSets getPmoResultSets()
    {
		PmoResultSets pmor = new PmoResultSets(getTransId());
		pmor.setError(getError());

		int i=0;
		int j=0;

		if (dataList != null) {
		
			for (i = 0; i < dataList.length; i++) {
			
				if (actionList[i]==24) {
					pmor.addResult(new PmoBLOBResult(actionList[i],
							brokerTypeList[i],
							blobList[j++]));
				}
		    	else if (actionList[i]==27) {
					pmor.addResult(new PmoBLOBResult(actionList[i],
							brokerTypeList[i],
							blobList[j++]))
					;
				}
				else {
					pmor.addResult(new PmoResult(actionList[i],dataList[i],brokerTypeList[i]));
				}
			}
			
			return pmor;
			
		}
		else {
		
			// With no data list the result sets carry only the transaction id and error.
			return pmor;
			
		}
    
	}
	

    /**
    * Get the actions for these results
    */

	public final int[] getActions()
	{
		return actionList;
	}

    /**
     *  Set the action for these results
    */

	public final void setActions(int[] actions)
	{
		actionList = actions;
	}

	/**
	 * Dumps every result and each of its cells to standard error, one cell per line.
	 */
	public void print() {

	System.err.println( "Transaction = " + transId );
	System.err.println( "Error = " + error );

	int i=0;
    int j=0;
    int k=0;

	int len_i=actionList.length;
	int len_j=0;
	int len_k=0;	       
	
	for ( i= 0 ; i < len_i; i++) {
		
		System.err.println( "ResultSet # " +  i );
		System.err.println( "Action = " + actionList[i] );
		System.err.println( "BrokerType = " + brokerTypeList[i] );
		
		if (dataList!= null) {

			len_j=dataList[i].length;
			
			for ( j=0; j<len_j;j++) {
				
					len_k=dataList[i][j].length;

					for (k=0; k<len_k;k++)
					{
						System.err.print(dataList[i][j][k]+"\n" );
					}
					System.err.println("\n");
			}
		}
		else {
			System.err.println("empty dataList[][][] \n");
		}
	}

  }

	/**
	* Retrieve the error value
	*/
    public final String getError()
    {
        return error;
    }

    /*
     * set error
    */
    public void setError(String error)
    {
        this.error = error;
    }
}
