package com.zalvolio.pmo.comm;

import java.util.Vector;

/**
 * Contains the sets of results from stored procedures requested to be
 * executed on the Pmo
 */

public class PmoResultSets
{
	/**
	 *	Insured  unique transaction identifier
	 */
	protected String transId;

	/**
	 *	Indicates error
	 */
	protected String error;

	/**
	 * Vector of retrieved PmoResults
	 */
	protected Vector v;

	/**
	 * Get the list of results as an array of PmoResults
	 */
	public final PmoResult[] getPmoResultArray()
	{
		// The array is new and in insertion order. The PmoResult objects in it are shared with v.
		PmoResult [] results = new PmoResult[v.size()];
		v.copyInto(results);
		return results;
	}

	/**
	 * Constructor which takes a string transId as param
	 */
	public PmoResultSets(String transactionId)
	{
		transId = transactionId;
		v = new Vector();
	}

	/**
	 * returns error state for the resultsets
	 */
	public final boolean hasError()
	{
		// error must be set first. Any value other than "0" counts as an error.
		return !error.equals("0");
	}

	/**
	 *  Get the transaction identifier for these results
	*/
	public final String getTransId()
	{
		return transId;
	}

	/**
	 *  Get the vector as a host of PmoResults
	*/
	public Vector getVectorOfPmoResults()
	{
		// Returns the live vector, so anything added through it becomes a result.
		return v;
	}

	/**
	 * Set the error state
	 */
	public final void setError(String error)
	{
		this.error = error;
	}

	/**
	 * get the error state
	 */
	public final String getError()
	{
		return error;
	}

	/**
	 * Add a resultSet from an Action execution of a SP
	 */
	public void addResult(PmoResult result)
	{
			v.addElement(result);
	}
}
