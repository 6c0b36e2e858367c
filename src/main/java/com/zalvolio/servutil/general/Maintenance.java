/*
 * Runs the stored procedure SP_S_ALERT(0) through JDBC and reports success as 0 and failure as 1.
 * On Oracle it is called as a function whose ref cursor is read through the Oracle driver classes.
 * Otherwise the call escape is executed on a plain Statement and its result set is used. A first
 * column other than "0" on the first row returns 1 before the commit, and an SQL error prints the
 * exception and its next link, then rolls back. weeklyCall and dailyCall have the same body.
 */
package com.zalvolio.servutil.general;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleTypes;

public class Maintenance
{
	public int weeklyCall(Connection con, boolean isDBOracle)
	{
		Statement sqlStmt = null;
		CallableStatement sqlCallStmt = null;
		ResultSet rs = null;
		String queryStr = null;
		
		try
		{
			// The plain Statement is created on both paths and closed in finally, even when the
			// Oracle path uses only the callable one.
			sqlStmt = con.createStatement();

			if (isDBOracle)
			{
				sqlCallStmt = con.prepareCall("{? = call SP_S_ALERT(0) }");
				// Registering parameter 1 as a cursor is what lets getCursor(1) hand back the rows
				// the function returns.
				sqlCallStmt.registerOutParameter(1, OracleTypes.CURSOR);
				sqlCallStmt.execute();
				rs = ((OracleCallableStatement)sqlCallStmt).getCursor(1);
			}
			else
			{
				queryStr = "{ call SP_S_ALERT(0) }";
				System.out.println(queryStr);
				sqlStmt.execute(queryStr);
				rs = sqlStmt.getResultSet();
			}

			if (rs != null)
			{
				// With no row the check is skipped and the call commits and returns 0; a null
				// first column throws NullPointerException, which the generic catch turns into 1.
				if (rs != null && rs.next())
				{
					if (!rs.getString(1).equals("0"))
					{
						System.out.println("Failed to call SP_D_ALERT");
						return 1;
					}
				}
			}
			else
			{
				System.out.println("Failed to call SP_S_ALERT");
				return 1;
			}

			con.commit();
			return 0;
		}
		catch (SQLException sysE)
		{
			sysE.printStackTrace();
			SQLException nextException = null;

			if ((nextException = sysE.getNextException()) != null)
				nextException.printStackTrace();

			// A failing rollback is ignored so the method still returns 1.
			try
			{
					con.rollback();
			}
			catch (Exception ee)
			{
			}
			return 1;
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			return 1;
		}
		finally
		{
			// Each close has its own try, so one failing close does not skip the others.
			if (rs != null)
				try
				{
					rs.close();
				}
				catch (Exception ee)
				{
				}

			if (sqlStmt != null)
				try
				{
					sqlStmt.close();
				}
				catch (Exception ee)
				{
				}

			if (sqlCallStmt != null)
				try
				{
					sqlCallStmt.close();
				}
				catch (Exception ee)
				{
				}
		}
	}

	/**
	 * Calls the same procedure with the same argument and result handling as weeklyCall.
	 */
	public int dailyCall(Connection con, boolean isDBOracle)
	{
		Statement sqlStmt = null;
		CallableStatement sqlCallStmt = null;
		ResultSet rs = null;
		String queryStr = null;
		
		try
		{
			sqlStmt = con.createStatement();

			if (isDBOracle)
			{
				sqlCallStmt = con.prepareCall("{? = call SP_S_ALERT(0) }");
				sqlCallStmt.registerOutParameter(1, OracleTypes.CURSOR);
				sqlCallStmt.execute();
				rs = ((OracleCallableStatement)sqlCallStmt).getCursor(1);
			}
			else
			{
				queryStr = "{ call SP_S_ALERT(0) }";
				System.out.println(queryStr);
				sqlStmt.execute(queryStr);
				rs = sqlStmt.getResultSet();
			}

			if (rs != null)
			{
				if (rs != null && rs.next())
				{
					if (!rs.getString(1).equals("0"))
					{
						System.out.println("Failed to call SP_D_ALERT");
						return 1;
					}
				}
			}
			else
			{
				System.out.println("Failed to call SP_S_ALERT");
				return 1;
			}

			con.commit();
			return 0;
		}
		catch (SQLException sysE)
		{
			sysE.printStackTrace();
			SQLException nextException = null;

			if ((nextException = sysE.getNextException()) != null)
				nextException.printStackTrace();

			try
			{
					con.rollback();
			}
			catch (Exception ee)
			{
			}
			return 1;
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			return 1;
		}
		finally
		{
			if (rs != null)
				try
				{
					rs.close();
				}
				catch (Exception ee)
				{
				}

			if (sqlStmt != null)
				try
				{
					sqlStmt.close();
				}
				catch (Exception ee)
				{
				}

			if (sqlCallStmt != null)
				try
				{
					sqlCallStmt.close();
				}
				catch (Exception ee)
				{
				}
		}
	}
}
