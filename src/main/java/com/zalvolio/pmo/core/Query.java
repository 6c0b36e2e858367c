/*
 * Runs stored-procedure calls and plain SQL over one pooled JDBC connection and exposes the rows
 * through typed getters. A call is built in order: setProcName starts the text, addString, addInt,
 * addDouble and appendParam add arguments, and executeQuery() closes it and passes it to
 * executeQuery(String). That method builds a log line with password arguments masked for some
 * procedures, updates the connection object's LastQuery and useCount, and runs the text either as
 * a callable statement that returns a cursor or as a plain statement. On the plain path, two error
 * codes trigger one reconnect through tryAgain. next and the getters then read mResultSet, and
 * close releases the statements.
 */
package com.zalvolio.pmo.core;

import com.zalvolio.pmo.comm.ERRORS;
import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.pmo.servlets.ConnectionManager;
import com.zalvolio.servutil.PmoLogger;
import com.zalvolio.servutil.URLCodec;
import com.zalvolio.servutil.jdbc.ConnectionObject;
import com.zalvolio.servutil.jdbc.ConnectionPool;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import oracle.jdbc.driver.OracleCallableStatement;

/**
 * Each instance keeps the call being built, its last statements and result set, and a retry
 * counter; spmon is the only mutable static, shared by every instance.
 */
public class Query {
//important to keep this value the same as Oracle TIMESTAMP LENGTH
public static final int ORACLE_TIMESTAMP_LENGTH = 26;

	/**
	 * mCon is always taken from mConObject.con, and tryAgain replaces both together.
	 */
	private ConnectionObject mConObject = null;
	private Connection mCon = null;
	//variables to reinstate connection if Database bounce detected
	private ConnectionObject mConObject2 = null;
	private Connection mCon2 = null;
	private Statement mStmt = null;
	private PreparedStatement mPStmt = null;
	private CallableStatement mCallStmt = null;
	private ResultSet mResultSet = null;
	/**
	 * Holds the call text under construction; it is null until setProcName runs, so the add
	 * methods and executeQuery() need setProcName first.
	 */
	private StringBuffer stmt = null;
	private String userName = null;
	private String userID = null;
	private String dbDSN = null;
	/**
	 * Log line for the last statement run, with passwords masked; when it is set, the error logs
	 * in the other methods start with it.
	 */
	public String queryStr = null;
	/**
	 * Set by setProcName; executeQuery(String) uses it to choose a masking branch.
	 */
	public String mProcName = null;
	
	// Stored procedure monitor
	public static SPmonitor spmon = new SPmonitor();
	
	// Number of attempts made to re-establish the connection
	private int trials = 0;
	

	/**
	 * The six-argument constructor replaces this with the caller's logger.
	 */
	private PmoLogger mPmoLogger = new PmoLogger();

	/**
	 * Placed between the header and the statement text in queryStr; the six-argument constructor
	 * can make it a space so each entry stays on one line.
	 */
	private String lineSeperator = "\n";

	/**
	 * A null statement is logged and ignored. Otherwise the procedure is added to the monitor,
	 * queryStr is built, the connection object is updated and the statement runs; on success
	 * mResultSet holds the returned rows.
	 */
	public final void executeQuery(String stmt) throws PmoException {
		if (stmt == null)
		{
			mPmoLogger.println("executeQuery: null string passed as SQL statement");
			return; //null string passed, no query to execute, return
		}

		// Stored procedure monitor
		
		SPObj spObject = new SPObj(mProcName);
		
		// The object is added before the statement runs, so a call that then fails has still been
		// added.
		spmon.addSPobj(spObject);
		
		String stmt_logon = null;

		// Password arguments are masked before the statement is logged
		if (mProcName != null && mProcName.equals("SP_LOGON"))
		{
			// The password is taken as the text between the first "','" and the next "',".
			// Example: {CALL SP_LOGON('bob','pw','x')} gives passStart 19 and passFinish 24, and
			// the log shows CALL SP_LOGON('bob','*******','x')}; substring(1, ...) drops the
			// leading brace.
			int passStart = stmt.indexOf("','");
			int passFinish = stmt.indexOf("',", passStart + 3);
			stmt_logon = stmt.substring(1, passStart + 3) + "*******" + stmt.substring(passFinish, stmt.length());

			queryStr = "[" + (new Date()) + "] [" + dbDSN + "] [" + userName + "] [" + userID + "] " + lineSeperator + "\t\t[" + stmt_logon + "]";
		}
		else if (mProcName != null && mProcName.equals("SP_U_RES_PASSWORD"))
		{
			// Same masking rule as SP_LOGON.
			int passStart = stmt.indexOf("','");
			int passFinish = stmt.indexOf("',", passStart + 3);
			stmt_logon = stmt.substring(1, passStart + 3) + "*******" + stmt.substring(passFinish, stmt.length());

			queryStr = "[" + (new Date()) + "] [" + dbDSN + "] [" + userName + "] [" + userID + "] " + lineSeperator + "\t\t[" + stmt_logon + "]";
		}

		// SP_U_RES_PASS_EXP
		else if (mProcName != null && mProcName.equals("SP_U_RES_PASS_EXP"))
		{
			// Only the first argument is kept; the log then shows a fixed tail of two masked
			// arguments and )}, whatever followed in the real call.
			int passStart = stmt.indexOf("','");
			int passFinish = stmt.indexOf("','", passStart + 3);
			stmt_logon = stmt.substring(1, passStart + 3) + "*******','********')}";

			queryStr = "[" + (new Date()) + "] [" + dbDSN + "] [" + userName + "] [" + userID + "] " + lineSeperator + "\t\t[" + stmt_logon + "]";
		}
		// SP_VERIFY_PASSWORD
		else if (mProcName != null && mProcName.equals ("SP_VERIFY_PASSWORD"))
		{
			// Keeps the first argument and ends the log text with one masked argument and )}.
			int passStart = stmt.indexOf("','");
			stmt_logon = stmt.substring(1, passStart + 3) + "*******')}" ;

			queryStr = "[" + (new Date()) + "] [" + dbDSN + "] [" + userName + "] [" + userID + "] " + lineSeperator + "\t\t[" + stmt_logon + "]";
		}

		else if (mProcName != null && mProcName.equals("SP_LOGON_SECURITY"))
		{
			// Masked for the log in the same way as SP_LOGON; the text actually sent is changed
			// again further down.
			int passStart = stmt.indexOf("','");
			int passFinish = stmt.indexOf("',", passStart + 3);
			stmt_logon = stmt.substring(1, passStart + 3) + "*******" + stmt.substring(passFinish, stmt.length());

			queryStr = "[" + (new Date()) + "] [" + dbDSN + "] [" + userName + "] [" + userID + "] " + lineSeperator + "\t\t[" + stmt_logon + "]";
		}

		else
		{
			// Every other procedure is logged with its full text.
			queryStr = "[" + (new Date()) + "] [" + dbDSN + "] [" + userName + "] [" + userID + "] " + lineSeperator + "\t\t[" + stmt + "]";
		}

 		// LastQuery is stored wrapped in <P> tags, and useCount goes up once for each statement
 		// that reaches here, including the resend after a reconnect.
 		mConObject.LastQuery = "<P>" + queryStr + "</P>";
		mConObject.useCount++;


		// If database is Oracle use cursor handling
		if (mConObject.isDB(2))
		{
			try
			{
				// setProcName begins this form with "{? = call", so parameter 1 is the return
				// value; it is registered as a cursor and read back as the result set.
				mCallStmt = mCon.prepareCall(stmt);
				// -10 is the Oracle cursor type
				mCallStmt.registerOutParameter(1, -10);
				mCallStmt.execute();
				mResultSet = ((OracleCallableStatement)mCallStmt).getCursor(1);
			}
			catch (SQLException e) {

				if(queryStr != null)
					{
						mPmoLogger.println(queryStr+
								" [ DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeQuery(): "
								+ e.getErrorCode() + ": " + e.toString());
					}
					else
					{
						mPmoLogger.println("["+(new Date())+"]["+
								" DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeQuery(): "
								+ e.getErrorCode() + ": " + e.toString());
					}
					// This branch never reconnects; the SQLException's error code becomes the
					// PmoException's code.
					throw new PmoException(e.getErrorCode());
			}
		}
		else
		{
			try
			{
				// Pass NULL in place of the masked argument of SP_LOGON_SECURITY; stmt stays as
				// given, for a retry
				String sql = stmt;
				if (mProcName != null && mProcName.equals("SP_LOGON_SECURITY"))
				{
					int passStart = stmt.indexOf("','");
					int passFinish = stmt.indexOf("',", passStart + 3);
					// Example: for {CALL SP_LOGON_SECURITY('bob','pw','x')} the text sent is {CALL
					// SP_LOGON_SECURITY('bob',null,'x')}, because the quoted second argument and
					// its quotes are replaced by null.
					sql = stmt.substring(0,passStart + 2) + "null" + stmt.substring(passFinish + 1, stmt.length());
				}

				mStmt = mCon.createStatement();

				mResultSet = mStmt.executeQuery(sql);
			}
			catch (SQLException e) {

				// if Connection trouble detected, attempt connection again
				if((e.getErrorCode() == -1224 || e.getErrorCode() == -30081) & trials == 0)
				{
					// trials is not reset here, so after one reconnect a further failure with
					// these codes is logged and thrown until resetTrial is called. tryAgain
					// resends the original stmt, so masking and the null substitution are applied
					// again.
					trials++;
					tryAgain(stmt);
				}
				else
				{
					if(queryStr != null)
					{
						mPmoLogger.println(queryStr+
								" [ DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeQuery(): "
								+ e.getErrorCode() + ": " + e.toString());
					}
					else
					{
						mPmoLogger.println("["+(new Date())+"]["+
								" DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeQuery(): "
								+ e.getErrorCode() + ": " + e.toString());
					}

					throw new PmoException(e.getErrorCode());
				}

			}
			catch(Exception ex)
			{
				// Any other exception is logged by its message only and reported under the single
				// code ERRORS.INTERNAL_EXCEPTION.
				mPmoLogger.println("Exception ex: " + ex.getMessage());
				throw new PmoException(ERRORS.INTERNAL_EXCEPTION);
			}
		}
	}

	/**
	 * Runs any SQL with Statement.execute, with no logging, masking, monitor entry or retry.
	 * mResultSet is cleared first, so it stays null when the statement gives an update count
	 * instead of rows. A SQLException reaches the caller unwrapped.
	 */
	public final boolean executeCommandCenterQuery(String stmt) throws SQLException {
		mResultSet = null;
		mStmt = mCon.createStatement();
		boolean st = mStmt.execute(stmt);
		if (st)
			mResultSet = mStmt.getResultSet();
		return st;
	}

	/**
	 * Keeps the prepared statement's rows for next and the getters; LastQuery and useCount are not
	 * changed.
	 */
	public final void PSexecuteQuery(PreparedStatement PStmt) throws PmoException {

		try
		{
			mResultSet = PStmt.executeQuery();
		}
		catch (SQLException e)
		{
			mPmoLogger.println("["+(new Date())+"]["+
				" DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.PSexecuteQuery(): "
				+ e.getErrorCode() + ": " + e.toString());
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * A SQL NULL gives an empty string. Example: a timestamp with fraction .5 prints as a
	 * 21-character string, so five zeros are appended to reach 26 characters, which is six
	 * fraction digits.
	 */
	public final String getTimestampString(int columnID)
	{
		String return_date = "";
		Timestamp value;
		try {
			value = mResultSet.getTimestamp(columnID);
			if (value == null)
			{
				return "";
			}

				return_date = value.toString();
				StringBuffer return_date_buffer = new StringBuffer(return_date);
				/*NOTE:
				 * getTimeStamp() doesn't return the trailing digits of the fraction if they are zero,
				 * so zeros are appended up to the Oracle timestamp length
				 */

				int append_zeros_counter = ORACLE_TIMESTAMP_LENGTH - return_date_buffer.length();

				// A zero or negative count appends nothing, so strings that are already long
				// enough pass through unchanged.
				for(int i=0; i<append_zeros_counter; i++)
				{
					return_date_buffer.append("0");
				}
				return return_date_buffer.toString();

		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getTimestampString() Error:" + e.getErrorCode() + ":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getTimestampString()  Error:" + e.getErrorCode() + ":" + e.toString());
			e.printStackTrace();
			throw new PmoException(e.getErrorCode());

		}
	}

	/**
	 * Finishes the call begun by setProcName: the comma left by the last add method is dropped and
	 * )} is added. Example: {CALL P('a',1, becomes {CALL P('a',1)}, and a call with no arguments,
	 * {CALL P(, becomes {CALL P()}. stmt is not reset afterwards, so each new call needs
	 * setProcName again.
	 */
	public void executeQuery() throws PmoException
	{
		int len = stmt.length() - 1;
		// If you have a trailing comma, drop it...
		if(stmt.charAt(len) == ',')
		{
			stmt.setLength(len);
		}

		stmt.append(")}");
		executeQuery(stmt.toString());
	}

	public PmoLogger getPmoLogger() {
		return mPmoLogger;
	}

	/**
	 * Reads from the current row, so next must have returned true first; a SQL NULL becomes "" and
	 * any other value is trimmed.
	 */
	public final String getStringValue(String columnName) throws PmoException
	{
		try {

			String value = mResultSet.getString(columnName);

			if (value == null)
				return "";
			else
				return value.trim();
		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getStringValue()(1) Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getStringValue() (1) Error:" + e.getErrorCode() +
				":" + e.toString());
			// printStackTrace writes to standard error, so the trace appears between these logger
			// markers only when both streams go to the same place.
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}
	/**
	 * Same rules as the version by name; the index is 1-based, as in JDBC.
	 */
	public final String getStringValue(int columnID) throws PmoException
	{
		try {
			String value = mResultSet.getString(columnID);
			if (value == null)
				return "";
			else
				return value.trim();

		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getStringValue()(2) Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getStringValue() (2) Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * Returns the Timestamp as a Date, so the time of day is kept; a SQL NULL gives null rather
	 * than an empty value.
	 */
	public final Date getDateValue(int columnID) throws PmoException
	{
		try {

			return mResultSet.getTimestamp(columnID);

		} catch (SQLException e)
		{

			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getDateValue() Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getDateValue()  Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * Appends the text as given, without quotes or escaping, followed by the comma that
	 * executeQuery() trims from the last argument.
	 */
	public final void appendParam(String param)
	{
		stmt.append(param + ",");
	}

	/**
	 * Commits on mCon, which after a reconnect in tryAgain is the new connection.
	 */
	public final void commit() throws PmoException
	{
		try {
			mCon.commit();
		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.commit() Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.commit() Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());

		}
	}

	/**
	 * Both null and "" become SQL null. Example: O'Neil is appended as 'O''Neil',.
	 */
	public void addString(String param)
	{
		if (param == null || param.equals(""))
			stmt.append("null,");
		else
			// quotes inside the value are doubled so it stays a single literal
			stmt.append("'" + param.replace("'", "''") + "',");
	}

	public ConnectionObject getConnectionObject() {
		return mConObject;
	}

	/**
	 * Closes the result set and then each statement, setting each field to null so a second call
	 * finds nothing to close. The first SQLException stops the rest from being closed, and the
	 * connection itself is not closed here.
	 */
	public final void close() throws PmoException
	{
		try
		{
			if (mResultSet != null)
			{
				mResultSet.close();
				mResultSet = null;
			}
			if (mStmt != null)
			{
				mStmt.close();
				mStmt = null;
			}
			if (mPStmt != null)
			{
				mPStmt.close();
				mPStmt = null;
			}
			if (mCallStmt != null)
			{
				mCallStmt.close();
				mCallStmt = null;
			}
		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println(queryStr +
				" [ DATABASE ] [ERROR] [SEVERITY 1] "+
				" Error has occured: Query.close()" +
				": " + e.getErrorCode() + ": " + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] "+
				" Error has occured: Query.close()" +
				": " + e.getErrorCode() + ": " + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * Returns the monitor's own vector; the lock on the Query class is held only while the
	 * reference is fetched.
	 */
	public static synchronized Vector getVec()
	{
		return spmon.SP_Vec;
	}

	/**
	 * Reads from mStmt, the last plain statement, not from a prepared or callable one.
	 */
	public final int getUpdateCount() {
		try {
			return mStmt.getUpdateCount();
		} catch (SQLException e) {
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * Logs a fixed placeholder instead of the SQL text and returns whether the first result is a
	 * result set; any rows are not kept in mResultSet.
	 */
	public final boolean PSexecute(PreparedStatement PStmt) throws PmoException {
		try
		{
			mConObject.LastQuery = "<P>BLOB QUERY<P>";
			mConObject.useCount++;
			return PStmt.execute();
		} catch (SQLException e)
		{
			mPmoLogger.println("["+(new Date())+"]["+
				" DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.PSexecute(): "
				+ e.getErrorCode() + ": " + e.toString());
			throw new PmoException(e.getErrorCode());
		}
	}

	public String getStatementString()
	{
		return queryStr==null?null:queryStr.toString();
	}

	/**
	 * A null connection object is rejected with ERRORS.NO_CONNECTION. The user, resource ID and
	 * DSN stay null, so log headers show null and tryAgain looks up the pool with a null DSN.
	 */
	public Query(ConnectionObject conObject) throws PmoException {
		if (conObject != null)
		{
			mConObject = conObject;
			mCon = mConObject.con;
		}else{
			System.out.println("Invalid connection!");
			throw new PmoException(ERRORS.NO_CONNECTION);
		}
	}

	/**
	 * The user name, resource ID and DSN feed the log header, and tryAgain also uses the DSN to
	 * find the connection pool.
	 */
	public Query(ConnectionObject conObject, String userName, String resID, String DSN) throws PmoException {
		if (conObject != null)
		{
			mConObject = conObject;
			mCon = mConObject.con;
			this.userName = userName;
			userID = resID;
			dbDSN = DSN;
		}else{
			System.out.println("Invalid connection!");
			throw new PmoException(ERRORS.NO_CONNECTION);
		}
	}


	/**
	 * The four-argument constructor does the null check; this one then sets the separator and
	 * replaces the logger.
	 */
	public Query(ConnectionObject conObject, String userName, String resID, String DSN, boolean stdoutLineSeperator, PmoLogger logger) throws PmoException {
		this(conObject, userName, resID, DSN);

		if(stdoutLineSeperator == true)
		{
			lineSeperator = "\n";
		}
		else
		{
			lineSeperator = " ";
		}

		mPmoLogger = logger;
	}

	/**
	 * A fixed placeholder is logged and useCount goes up before the database type is checked.
	 */
	public final int PSexecuteUpdate(PreparedStatement PStmt) throws PmoException {
		try
		{
			mConObject.LastQuery = "<P>UPDATE BLOB QUERY<P>";
			mConObject.useCount++;
			if (mConObject.isDB(2))
			{
				return 1;
			}
			else
			{

				return PStmt.executeUpdate();
			}
		} catch (SQLException e)
		{
			mPmoLogger.println("["+(new Date())+"]["+
				" DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.PSexecuteUpdate(): "
				+ e.getErrorCode() + ": " + e.toString());
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * Example: " 1.5 " is appended as 1.5e0, a floating-point literal. Text that BigDecimal can't
	 * parse throws NumberFormatException, and nothing is appended.
	 */
	public void addDouble(String param)
	{
		if (param == null || param.equals(""))
			stmt.append("null,");
		else
			stmt.append(numericLiteral(param) + "e0,");
	}

	// Returns the trimmed value, which must be a plain decimal number
	private static String numericLiteral(String param)
	{
		// The BigDecimal is built only to test the text and is then discarded, so only text it
		// accepts, such as -12 or 3.40, is placed unquoted in the call.
		String value = param.trim();
		new BigDecimal(value);
		return value;
	}

	/**
	 * Starts a new call and discards any unfinished one. When isDB(2) holds, the {? = call P( form
	 * reserves parameter 1 for the cursor that executeQuery(String) registers; otherwise the text
	 * is {CALL P(.
	 */
	public final void setProcName(String spName)
	{
		mProcName = spName;
		if (mConObject.isDB(2))
			stmt = new StringBuffer("{? = call " + spName + "(");
		else
			stmt = new StringBuffer("{CALL " + spName + "(");
	}

	/**
	 * Rolls back on the current mCon, which is the replacement connection after tryAgain.
	 */
	public final void rollback() throws PmoException
	{
		try {
			mCon.rollback();
		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.rollback() Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.rollback() Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * Returns the result set held by this Query; the next execute call replaces it and close()
	 * closes it.
	 */
	public final ResultSet getResultSet()
	{
		return mResultSet;
	}

	/**
	 * Uses getDate, so the time of day is dropped and toString gives the yyyy-mm-dd form; a SQL
	 * NULL gives an empty string.
	 */
	public final String getDateString(int columnID) throws PmoException
	{
		java.sql.Date value;
		try {
			value = mResultSet.getDate(columnID);
			if (value == null)
			{
				return "";
			}
			else
			{
				return value.toString();
			}
		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getDateString() Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getDateString()  Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}

	/**
	 * Each execute method replaces mResultSet, so rows from an earlier query can't be read after a
	 * later one has run.
	 */
	public final boolean next() throws PmoException
	{
		try {
			return mResultSet.next();
		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.next() Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.next() Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}
	/**
	 * Runs close() when the object is garbage-collected, so statements left open are released; the
	 * connection is neither closed nor returned here.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		close();
	}
	/**
	 *	Returns the trimmed column value encoded with URLCodec.
	 **/
	public final String getEncodedStringValue(String columnName) throws PmoException
	{
		// The value is trimmed before encoding, so leading and trailing spaces are never encoded;
		// a SQL NULL gives "" without encoding.
		try {
			String value = mResultSet.getString(columnName);
			if (value == null)
				return "";
			else
				return URLCodec.encode(value.trim());
		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getEncodedStringValue()(1) Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getEncodedStringValue()(1) Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}
	/**
	 *	Returns the trimmed column value encoded with URLCodec.
	 **/
	public final String getEncodedStringValue(int columnID) throws PmoException
	{
		try {
			String value = mResultSet.getString(columnID);
			if (value == null)
				return "";
			else
				return URLCodec.encode(value.trim());

		} catch (SQLException e)
		{
			if (queryStr != null)
				mPmoLogger.println("[" + queryStr +
				"][ DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getEncodedStringValue()(2) Error:" + e.getErrorCode() +
				":" + e.toString());
			else
				mPmoLogger.println("["+(new Date())+"][" +
				" DATABASE ] [ERROR] [SEVERITY 1] " +
				"Query.getEncodedStringValue()(2) Error:" + e.getErrorCode() +
				":" + e.toString());
			mPmoLogger.println("/*");
			e.printStackTrace();
			mPmoLogger.println("*/");
			throw new PmoException(e.getErrorCode());
		}
	}

	// Re-establishes the connection if the stored procedure
	// experiences a communication error with the DB, then re-sends the failed call
	private void tryAgain(String failed) throws PmoException
	{
		//re-establish connection
		ConnectionPool conPool = ConnectionManager.getConnectionPool(this.dbDSN);
		// Without a pool for this DSN there is nothing to reconnect to, so
		// ERRORS.NO_CONNECTION_POOL is thrown.
		if(conPool == null)
		{
			mPmoLogger.println("ConnectionManager.getConnectionPool() returns NULL.");
			throw new PmoException(ERRORS.NO_CONNECTION_POOL);
		}
		try
		{
			// The failed connection object is passed to the pool, and the one it returns becomes
			// current. mCon follows it, so later commit, rollback and statements use the new
			// connection.
			mConObject2 = conPool.getConnection(mConObject);
			mConObject = null;
			mConObject = mConObject2;
			mCon = mConObject.con;
		}
		catch(Exception e)
		{
			// Any pool failure is reported as ERRORS.NO_CONNECTION, without the underlying
			// message.
			throw new PmoException(ERRORS.NO_CONNECTION);
		}


		// The resend below goes back through executeQuery(String), where trials is already 1, so a
		// second reconnect is not attempted.
		if (mCon == null)
		{
			mPmoLogger.println("ConnectionPool returns NULL connection to DB.");
			throw new PmoException(ERRORS.NO_CONNECTION);

		}
		// re-send query/stored procedure
		executeQuery(failed);
	}


/**
 * Executes any statement passed to it.  Use with caution.
 * @param stmt SQL statement to execute
 * @throws PmoException
 */
	public final void executeStatement(String stmt) throws PmoException {
		// Logs and counts like executeQuery(String) but with no masking, no cursor branch and no
		// retry; a null statement is only added to the monitor.
		try {
			SPObj spObject = new SPObj(mProcName);

			spmon.addSPobj(spObject);

			if (stmt != null) {
				queryStr = "[" + (new Date()) + "] [" + dbDSN + "] [" + userName + "] ["
					+ userID + "] " + lineSeperator + "\t\t[" + stmt + "]";
				mConObject.LastQuery = "<P>" + queryStr + "<P>";
				mConObject.useCount++;

				try {
					mStmt = mCon.createStatement();

					mResultSet = mStmt.executeQuery(stmt);
				}
				catch (SQLException e) {
					if (queryStr != null)
					{
						mPmoLogger.println(queryStr
								+ " [ DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeQuery(): "
								+ e.getErrorCode() + ": " + e.toString());
					}
					else
					{
						mPmoLogger.println("["+(new Date())+"]["
								 + " DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeQuery(): "
								 + e.getErrorCode() + ": " + e.toString());
					}
					throw new PmoException(e.getErrorCode());
				}
			}
		}
		catch (Exception e) {
			if (queryStr != null)
			{
				mPmoLogger.println(queryStr
						+ " [ DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeStatement(): "
						+ e.getMessage() + ": " + e.toString());
			}
			else
			{
				mPmoLogger.println("["+(new Date())+"]["
						+ " DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: Query.executeStatement(): "
						+ e.getMessage() + ": " + e.toString());

			}
			// Failures that reach this outer catch are rethrown built from the exception message
			// instead of an error code.
			throw new PmoException(e.getMessage());
		}
	}

	/**
	 * Follows the same null and number rules as addDouble but adds no e0 suffix, so 42 stays an
	 * exact literal; a decimal such as 4.2 is also accepted.
	 */
	public void addInt(String param)
	{
		if (param == null || param.equals(""))
			stmt.append("null,");
		else
			stmt.append(numericLiteral(param) + ",");
	}

	/**
	 * Returns the call text as built so far, which includes )} once executeQuery() has run.
	 */
	public String getStatement()
	{
		return stmt.toString();
	}
	
	//Reset number of tries to re-establish connection to 0
	public void resetTrial()
	{
		// Call this before reusing one Query for a separate call, so that executeQuery(String) can
		// reconnect again.
		trials = 0;
	}
	
	// return the prepared statement to the caller
	public final PreparedStatement createPreparedStmt(String PStmt)
		throws PmoException {
	
		// A null SQL string is logged, and the previous mPStmt, which may be null, is returned. A
		// new statement is stored in mPStmt, so close() releases it.
		if (PStmt != null) {
			try {
				mPStmt = mCon.prepareStatement(PStmt);
	
				if (mPStmt != null)
				{
					return mPStmt;
				}
				else
				{
					mPmoLogger.println("createPreparedStmt: Error creating prepared statement.");
				}
			}
			catch (SQLException e)
			{
				if (queryStr != null)
				{
					mPmoLogger.println("["+ queryStr + "]"+
					"[ DATABASE ] [ERROR] [SEVERITY 1] "+
					"Query.createPreparedStmt() Error:" +
					e.getErrorCode() + ":" + e.toString());
				}
				else
				{
					mPmoLogger.println("["+(new Date())+"]"+
					"[ DATABASE ] [ERROR] [SEVERITY 1] "+
					"Query.createPreparedStmt() Error:" +
					e.getErrorCode() + ":" + e.toString());
				}
				mPmoLogger.println("/*");
				e.printStackTrace();
				mPmoLogger.println("*/");
				throw new PmoException(e.getErrorCode());
			}
		}
		else
		{
			mPmoLogger.println("createPreparedStmt: Null string passed for prepared statement.");
		}
		return mPStmt;
	}

}
