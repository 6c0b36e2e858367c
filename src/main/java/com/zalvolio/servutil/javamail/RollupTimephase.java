/*
 * Runs the SP_ROLLUP_TIMEPHASE stored procedure on the caller's connection, reads a result code
 * from its first row, then commits on zero and rolls back otherwise. On Oracle the rows come from
 * a cursor out-parameter; elsewhere from the statement's result set. rollup returns 0 on success,
 * 1 on failure, and -1 once for error codes -1224 or -30081 so the caller can retry. setPmoLogger
 * must be called before any rollup path that logs.
 */
package com.zalvolio.servutil.javamail;

import com.zalvolio.servutil.PmoLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.driver.OracleCallableStatement;

public class RollupTimephase 
{
	/**
	 * Counts retries already granted; while it is nonzero, further SQLExceptions return 1 until
	 * resetTrials clears it.
	 */
	private int trials = 0;
	private String app_name;
	private PmoLogger pmoLogger = null;

	public RollupTimephase(String dsn)
	{
		app_name = dsn;
	}

	public void setPmoLogger(PmoLogger logger)
	{
		pmoLogger = logger;
	}

	public int rollup(Connection con, boolean isDBOracle)
	{
		boolean debug = false;
		Statement sqlStmt = null;
		ResultSet rs = null;
		CallableStatement sqlCallStmt = null;
		try
		{
			sqlStmt = con.createStatement();

			if (isDBOracle)
			{
				sqlCallStmt = con.prepareCall( "{? = call SP_ROLLUP_TIMEPHASE(null, null) }" );
				// -10 is the Oracle cursor type
				sqlCallStmt.registerOutParameter( 1, -10);
				sqlCallStmt.execute();
				// Out parameter 1 holds the procedure's cursor; getCursor needs the Oracle
				// driver's statement type.
				rs = ((OracleCallableStatement) 
						sqlCallStmt).getCursor(1);
			}
			else
			{
				pmoLogger.println(app_name+": { call SP_ROLLUP_TIMEPHASE(null, null) }");
				sqlStmt.execute("{ call SP_ROLLUP_TIMEPHASE(null, null) }");
				rs = sqlStmt.getResultSet();
			}

			if (rs == null)
			{
				pmoLogger.println(app_name+": Failed to call SP_ROLLUP_TIMEPHASE");
				return 1;
			}

			// With no row there is no code to check, so the work is committed as a success.
			if (rs.next())
			{
				String strCode = rs.getString(1);
				// A non-numeric code throws here and is caught below, returning 1.
				int code = Integer.parseInt(strCode);
				if (code != 0)
				{
					pmoLogger.println(app_name +": Failed to call SP_ROLLUP_TIMEPHASE ("+strCode+")");
					con.rollback();
					return 1;
				}//rollback if non-zero
			}//get return code

			con.commit();
		}
		catch (SQLException sql_ex)
		{
			sql_ex.printStackTrace();
			SQLException next_ex = null;

			if ((next_ex = sql_ex.getNextException()) != null)
				next_ex.printStackTrace();

			try 
			{ 
				con.rollback(); 
			}
			catch (Exception ex) 
			{ 
			}

			// retry once on error codes -1224 and -30081
			boolean mail_retry = ((	sql_ex.getErrorCode() == -1224) |
					(sql_ex.getErrorCode() == -30081)) &
					(trials == 0);
			int ret_val = 1;

			// For example, a first -30081 with trials 0 returns -1 and sets trials to 1; a second
			// returns 1.
			if (mail_retry)
			{
				trials++; 
				ret_val = -1;
			}

			return ret_val;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 1;
		}
		finally
		{
			if (rs != null)
			{
				try { rs.close(); } catch (Exception ex) {}
				rs = null;
			}

			if (sqlStmt != null)
			{
				try { sqlStmt.close(); } catch (Exception ex) {}
				sqlStmt = null;
			}

			if (sqlCallStmt != null)
			{
				try { sqlCallStmt.close(); } catch (Exception ex) {}
				sqlCallStmt = null;
			}
		}//end finally
		return 0;//success
	}
	public void resetTrials() { this.trials = 0; }
}
