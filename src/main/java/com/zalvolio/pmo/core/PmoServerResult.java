/*
 * Runs a Query and turns its result into a table of strings held in the inherited mRset, with rows
 * and cols set to its size; the constructor does all the work, so a new instance is already
 * filled. Row 0 is always the column labels, and when ReturnColType is true rows 1 and 2 carry
 * each column's SQL type code and display size before the data. For ordinary actions a -911 result
 * makes the statement run again after a pause, the outcome is logged and, on success, passed to
 * the query's SPmonitor with the elapsed time. The query is closed when getResultSet ends, whether
 * it returns or throws.
 */
package com.zalvolio.pmo.core;

import com.zalvolio.pmo.comm.DEFINES;
import com.zalvolio.pmo.comm.ERRORS;
import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.pmo.comm.PmoResult;
import com.zalvolio.servutil.PmoLogger;
import com.zalvolio.servutil.general.Swatch;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.sql.CLOB;

public class PmoServerResult extends PmoResult {

	/**
	 * Started at the beginning of getResultSet; its lap value, wrapped as "<n>", is the time that
	 * is logged and passed to SPmonitor.
	 */
	public Swatch	m_timer = new Swatch();

	public boolean ReturnColType;
	private Query mQuery;
	private PmoLogger	mPmoLogger;

	/**
	 * Only a 2x2 table (header plus one row) is accepted. It gains a column with "3" in the header
	 * and tempId in the data row. Any other shape throws PmoException ERRORS.INVALID_RESULTSET.
	 */
	public final void addTempId(String tempId){
		if(rows == 2 && cols == 2){
			String[][] temp = new String[rows][cols + 1];

			for(int i=0;i<rows;i++){
				System.arraycopy(mRset[i],0,temp[i],0,cols);
			}
			mRset = temp;
			mRset[0][cols] = "3";
			mRset[1][cols] = tempId;
		}
		else{
			String[][] temp = new String[rows][cols+1];
			for(int row = 0; row < rows; row++){
				for(int col = 0; col < cols; col++){
				}
			}
			throw new PmoException(ERRORS.INVALID_RESULTSET);
		}
	}

	public PmoServerResult(int action, Query q){
		this(action, q, false);
	}

	/**
	 * mQuery, mPmoLogger and ReturnColType are set before getResultSet runs because build_result
	 * and the logging read them.
	 */
	public PmoServerResult(int action, Query q, boolean RetColType){
		super();
		this.ReturnColType = RetColType;
		this.mAction = action;
		this.mQuery = q;
		this.mPmoLogger = q.getPmoLogger();

		getResultSet(q);
	}

	protected String[][] getResultSet(Query query)
	{
		try {
			String tim = "";

			m_timer.start();
			//special case
			if(mAction == DEFINES.ACTIONS.COMMAND_CENTER_EXECUTE){
				mRset = getCommandCenterResult(query);
				rows = mRset.length;
				cols = mRset[0].length;

				return mRset;
			}

			query.executeQuery();

			// retry up to three times while the database reports a lock timeout (-911)
			for (int i = 1; i <= 3; i++)
			{
				//tick count
				tim = "<" + m_timer.lap() + ">";
				mRset = build_result(query.getResultSet(), query.getResultSet().getMetaData());
				rows = mRset.length;
				cols = mRset[0].length;

				// At most three builds and two re-executions happen; the third result is kept even
				// if it still reports -911.
				if (i == 3 || !getError().equals("-911"))
				{
					break;
				}
				else
				{
					mPmoLogger.println(new Date()
						+ "[ DATABASE ] [ERROR] [WARNING] Received -911 (Lock timeout) Retrying " + i);

					query.close();

					try {
						// Waits just over 30 seconds (30000 + i milliseconds) before running the
						// statement again.
						Thread.currentThread().sleep(30000 + i);
					} catch (Exception ex) {
					}

					query.executeQuery(query.getStatement());
				}
			}
			// Only a "0" result updates the SPmonitor statistics; codes starting with "200" are
			// logged as warnings and anything else as severity 1.
			if (getError().equals("0"))//check if query was successful
			{
				query.spmon.updateSPObject(query.mProcName,tim,query.queryStr);
				mPmoLogger.println(query.getStatementString() + " " + tim);
			}
			else if (getError().startsWith("200"))
			{
				mPmoLogger.println(query.getStatementString()
					+ " [ DATABASE ] [ERROR/WARNING]  Error/Warning: " + getError());
			}
			else
			{
				mPmoLogger.println(query.getStatementString()
					+ " [ DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: " + getError());
			}

			return mRset;
		} catch (SQLException err) {
			if (query.getStatementString()!=null)
			{
				mPmoLogger.println(query.getStatementString()
					+ " [ DATABASE ] [ERROR] [SEVERITY 1]"
					+ " PmoServerResult.getResultSet(), Error has occured:executeQuery: "
					+ err.getErrorCode() + " :" + err.toString());
			}
			else
			{
				mPmoLogger.println("[ DATABASE ] [ERROR] [SEVERITY 1] "
					+ " PmoServerResult.getResultSet(), Error has occured:executeQuery: "
					+ err.getErrorCode() + " :" + err.toString());
			}

			// The SQL error is logged first and then rethrown as a PmoException carrying the
			// vendor error code.
			throw new PmoException (err.getErrorCode());
		} finally {
			query.close();
		}
	}

	/**
	 * Builds the two-row CODE/DESC table used when a command-center statement yields no result
	 * set; null inputs become empty strings.
	 */
	private String[][] build_update_result(String error, String desc)
	{
		String[][]	rs = new String[2][2];
		rs[0][0] = "CODE";
		rs[0][1] = "DESC";
		rs[1][0] = (error == null ? "" : error);
		rs[1][1] = (desc == null ? "" : desc);

		return rs;
	}

	private String[][] getCommandCenterResult(Query query)
		throws SQLException{
		try {
			boolean has_result = query.executeCommandCenterQuery(query.getStatementString());
			if(has_result){
				ResultSet _rs = query.getResultSet();
				return (build_result(_rs, _rs.getMetaData()));
			}else{
				// A count of 0 or more is reported under COUNT, e.g. 5 updated rows give
				// ["COUNT","5"]; -1 means there is neither a result set nor a count.
				if(query.getUpdateCount() > -1){
					return build_update_result("COUNT",String.valueOf(query.getUpdateCount()));
				}else{
					return build_update_result("0","No Result");
				}
			}
		} catch (SQLException sqle) {
			// SQL failures here are returned as data, with the error code in CODE and the message
			// in DESC.
			return build_update_result(String.valueOf(sqle.getErrorCode()),sqle.toString());
		}
	}

	/**
	 * Reads every row of rs into a String[][] after the header row and the optional type and size
	 * rows; null values become empty strings and non-CLOB, non-date values are trimmed.
	 */
	private String[][] build_result(ResultSet rs, ResultSetMetaData md)
		throws SQLException
	{
		String[][]		result = null;
		Vector			v = new Vector(1024);
		String[]		row;
		String			val;
		int				cols = md.getColumnCount();
		int				rows = 0;

		String[]	row1 = new String[cols];
		for (int j = 0; j < cols; j++)	{
			row1[j] = md.getColumnLabel(j + 1);
		}
		v.addElement(row1);

		if(ReturnColType == true){
			String[]	row2 = new String[cols];
			String[]	row3 = new String[cols];

			for (int j = 0; j < cols; j++)	{
				row2[j] = "" + md.getColumnType(j + 1);
				row3[j] = "" + md.getColumnDisplaySize(j + 1);
			}

			v.addElement(row2);
			v.addElement(row3);
		}

		// This branch casts rs to OracleResultSet, so it needs a result set from that driver; DATE
		// and TIMESTAMP text comes from the Query helpers instead of getString.
		if (mQuery.getConnectionObject().isDB(2))
		{
			while (rs.next())
			{
				row = new String[cols];

				for (int i = 0; i < cols; i++)
				{
					if (md.getColumnType(i + 1) == java.sql.Types.DATE)
					{
						row[i] = mQuery.getDateString(i+1);
					}
					else if(md.getColumnType(i + 1) == java.sql.Types.TIMESTAMP)
					{
						row[i] = mQuery.getTimestampString(i+1);
					}
					// CLOB columns are read in full
					else if(md.getColumnType(i + 1) == java.sql.Types.CLOB)
					{
						CLOB oclob = null;
						oclob = ((OracleResultSet)rs).getCLOB(i + 1);
						if (oclob == null || oclob.isEmptyLob()) row[i] = "";
						else
						{
							oclob.open(CLOB.MODE_READONLY);
							long length = oclob.length();
							if (length > 0)
							{
								// The whole CLOB is read starting at position 1, the first
								// character in JDBC numbering.
								String clobString = oclob.getSubString( 1, (int) length);
								row[i] = clobString;
							}
							else
								row[i] = "";
							oclob.close();
						}
					}
					else
					{
						val = rs.getString(i + 1);
						row[i] = val == null ? "" : val.trim();
					}
				}

				v.addElement(row);
			}
		}
		else
		{
			// Here dates and timestamps go through getString like any other non-CLOB column.
			while (rs.next())
			{
				row = new String[cols];

				for (int i = 0; i < cols; i++)
				{
					// CLOB columns are read in full
					if(md.getColumnType(i + 1) == java.sql.Types.CLOB)
					{
						Clob jclob = null;
						jclob = rs.getClob(i + 1);
						if (jclob == null) row[i] = "";
						else
						{
							long length = jclob.length();
							if (length > 0)
							{
								String clobString = jclob.getSubString( 1, (int) length);
								row[i] = clobString;
							}
							else
								row[i] = "";
						}
					}

					// nothing about BLOB for now.
					else
					{
						val = rs.getString(i + 1);
						row[i] = val == null ? "" : val.trim();
					}

				}

				v.addElement(row);
			}
		}

		rows = v.size();
		result = new String[rows][cols];

		for (int j = 0; j < rows; j++)
			result[j] = (String[])v.elementAt(j);

		return result;

	}
}
