/*
 * Serves a binary request protocol over HTTP: doPost and doPut decode a possibly compressed
 * PmoRequests stream, run each contained stored-procedure request on one pooled JDBC connection
 * inside a single transaction, and write back a PmoResultSets stream. doGet returns an HTML
 * welcome page and, for loopback callers only, pool statistics and availability controls.
 * processQuery dispatches each request to the BLOB read and write helpers, a cached data-field
 * loader or a generic PmoServerResult built from a Query. Ids beginning with '%' are temporary ids
 * that doPut maps to the quoted GUIDs returned by earlier inserts in the same batch. Static state
 * shared by all instances holds the configuration, the data-field cache and the server-down flag
 * that doGet sets and doPut checks.
 */
package com.zalvolio.pmo.servlets;

import com.zalvolio.pmo.InstanceFactory;
import com.zalvolio.pmo.SPListener;
import com.zalvolio.pmo.comm.DEFINES;
import com.zalvolio.pmo.comm.ERRORS;
import com.zalvolio.pmo.comm.PmoBLOBRequest;
import com.zalvolio.pmo.comm.PmoBLOBResult;
import com.zalvolio.pmo.comm.PmoException;
import com.zalvolio.pmo.comm.PmoNonSerialResultSets;
import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoResult;
import com.zalvolio.pmo.comm.PmoResultSets;
import com.zalvolio.pmo.comm.PmoSPRequest;
import com.zalvolio.pmo.core.PMOServletConfig;
import com.zalvolio.pmo.core.PmoServerResult;
import com.zalvolio.pmo.core.Query;
import com.zalvolio.pmo.core.SPObj;
import com.zalvolio.servutil.NameValue;
import com.zalvolio.servutil.NameValueList;
import com.zalvolio.servutil.PmoLogger;
import com.zalvolio.servutil.SerialStream;
import com.zalvolio.servutil.general.Swatch;
import com.zalvolio.servutil.jdbc.ConnectionObject;
import com.zalvolio.servutil.jdbc.ConnectionPool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.driver.OracleResultSet;
import oracle.sql.BLOB;

// PMOServlet - a servlet that receives HTTP requests and performs appropriate DB updates
//              and or queries, then returns access DB results
public class PMOServlet extends HttpServlet implements ERRORS
{
    /**
     * Shared by every instance; created and initialized once by the first constructor call, and
     * read by the getters below, which fall back to defaults when it is null or not initialized.
     */
    protected static PMOServletConfig sConfig = null;
    /**
     * Cached result of the data-field query; null until loadDataFields first runs, then reused
     * until the change log shows a later modification.
     */
    private static PmoResult dataFields = null;
    /**
     * Change-log timestamp that the cache in dataFields corresponds to; loadDataFields compares
     * the database value against it.
     */
    private static Date dataFieldsLastChange = null;
    private static java.util.Vector vx = new java.util.Vector<>();
    /**
     * When true, doPut rejects every request with PMOFFICE40_TEMPORARLY_DOWN; set and cleared only
     * through the os=srvu and os=srva management calls in doGet.
     */
    private static boolean mServerIsDown = false;
    boolean seperateLog = false;
    /**
     * doPut declares its own local logger of the same name, so its logging never goes through this
     * field.
     */
    private PmoLogger mPmoLogger = new PmoLogger();

    /**
     * Resolves a request id: an id starting with '%' is a temporary id looked up in paramTable,
     * giving null if no earlier insert registered it; any other id is returned as is, and an empty
     * id yields null. Example: with %2 mapped to 'A1B2', the id "%2" gives the quoted string
     * "'A1B2'".
     */
    protected final String getMappedId(Hashtable paramTable, String id)
    {
        String result = null;
        if (id.length() != 0)
        {
            if (id.charAt(0) == '%') result = (String)paramTable.get(id);
            else result = id;
        }
        return result;
    }

    /**
     * Maps the numeric TABLE_TYPE text to the history table holding BLOB versions; null or an
     * unlisted type gives the empty string, which selectBLOBHistory rejects, and non-numeric text
     * throws NumberFormatException from parseInt.
     */
    public String getHistoryBlobTableName(String type)
    {
        String result = "";

        if (type != null)
        {
            int iType = Integer.parseInt(type);

            if (iType == 4)
                result = "history_documents";
            else if (iType == 12)
                result = "history_pool_documents";
            else if (iType == 13)
                result = "history_resource_documents";
            else if (iType == 14)
                result = "history_asset_documents";
            else if (iType == 15)
                result = "history_client_documents";
            else if (iType == 17)
                result = "history_vendor_documents";
        }

        return result;
    }

    /**
     * Reads the BLOB column named by the request from the named table for one ELEMENT_ID and
     * returns one SerialStream per matching row, so no matching row gives an empty array rather
     * than an error. Column and table names are concatenated into the SQL text while the id is
     * bound as a parameter. I/O failures become a PmoException carrying the SQL text, SQL failures
     * one carrying the vendor error code, and the Query is closed on every path.
     */
    public PmoBLOBResult selectBLOB(PmoBLOBRequest req, Query q)
    {
        SerialStream as[];
        String sQuery = null;
        try
        {
            q.setProcName("SELECT_BLOB");

            sQuery = 	"SELECT " + req.getColumnName() +
                    " FROM " + req.getTableName() +
                    " WHERE ELEMENT_ID=?";

            System.out.println("[" + sQuery + "]");
            PreparedStatement ps = q.createPreparedStmt(sQuery);
            ps.setString(1, req.getId());
            q.PSexecuteQuery(ps);
            ResultSet rs = q.getResultSet();

            SerialStream ss = null;
            java.util.Vector v = new java.util.Vector(1,5);
            while(rs.next())
            {
                // get the output stream and save in v
                ss = new SerialStream(rs.getBinaryStream(1));
                // save() is called while the cursor is still on the row, since a JDBC binary
                // stream is not readable once the cursor moves on.
                ss.save();
                v.addElement(ss);
            }
            as = new SerialStream[v.size()];
            // copyInto fills an array sized to the row count, so the result holds the streams in
            // row order.
            v.copyInto(as);
            v = null;

            PmoBLOBResult res =	new PmoBLOBResult(req.getAction(), req.getBrokerType(), as);
            as = null;
            return res;
        }
        catch (java.io.IOException ioEx)
        {
            System.out.println("/*");
            ioEx.printStackTrace();
            System.out.println("*/");

            throw new PmoException("[" + sQuery + "]" +
                    "[ WebSphere ] [ERROR] [SEVERITY 1]  Error has occured:"
                    +"-IOException:"
                    +ioEx.getMessage());
        }
        catch (java.sql.SQLException sqlEx)
        {
            System.out.println("[" + sQuery + "]" +
                    "[ DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: "
                    +sqlEx.getErrorCode()+":"+sqlEx.toString());

            sqlEx.printStackTrace();

            // Only the vendor code reaches the PmoException; the SQL text goes to standard output.
            throw new PmoException(sqlEx.getErrorCode()); 	//throw exception
        }
        finally
        {
            q.close();
        }
    }

    /**
     * Tests whether every bit set in bit is also set in Action. Example: Action 6 and bit 2 give 6
     * & 2 = 2, true; bit 1 gives 0, false; bit 0 is always true.
     */
    public final boolean hasAction(int Action, int bit)
    {
        return ((Action & bit) == bit);
    }

    /**
     * Routes POST to the same binary request handling as PUT, so clients may use either method.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        doPut(request, response);
    }

    /**
     * Rolls back and closes the first nCon connections of vec in order; the vector must hold
     * java.sql.Connection objects and at least nCon of them. An SQLException from any one is
     * printed and ends the loop, leaving the later connections neither rolled back nor closed.
     */
    public static void doRollback(int nCon, Vector vec)
    {
        try
        {
            for(int i=0; i<nCon; ++i)
            {
                Connection con = (java.sql.Connection)vec.elementAt(i);
                con.rollback();
                con.close();
            }
        }
        catch(java.sql.SQLException e)
        {
            System.out.println(e.getMessage());
            System.out.println(e.toString());
            System.out.println("/*");
            e.printStackTrace();
            System.out.println("*/");
        }
    }

    /**
     * The Zip header with value G forces gzip in both directions, overriding Content-Encoding on
     * input and Accept-Encoding on output.
     */
    public static final boolean isGZipped(HttpServletRequest req)
    {
        return "G".equals(req.getHeader("Zip"));
    }

    /**
     * The first constructed instance creates the shared configuration; an initialize() failure is
     * only printed and leaves sConfig non-null, so later instances do not retry and the getters
     * rely on isInitialized to choose their defaults.
     */
    public PMOServlet()
    {
        // Initialize the PMOServletConfig class (if not already initialized)
        if (sConfig == null)
        {
            sConfig = new PMOServletConfig();
            try { sConfig.initialize(); }
            catch (Exception e)
            {
                System.err.println("PMOServlet: error initializing PMOservlets.cfg file");
            }
        }
    }

    /**
     * Wraps the request body in a decompressing stream chosen by substring match on
     * Content-Encoding, or gzip when the Zip header is G. Gzip is tested first, so a value naming
     * both uses gzip, and any other value reads the body unchanged. GZIPInputStream reads the gzip
     * header at construction, so a body that is not gzip fails here with an IOException.
     */
    private java.io.DataInputStream getRequestDataInputStream(HttpServletRequest req) throws java.io.IOException
    {
        String t = req.getHeader("Content-Encoding");
        t = t == null ? "" : t;
        t = isGZipped(req) ? "gzip" : t;
        java.io.InputStream is = req.getInputStream();
        if (t.indexOf("gzip") > -1) is = new GZIPInputStream(is);
        else if (t.indexOf("deflate") > -1) is = new InflaterInputStream(is);
        return new java.io.DataInputStream(is);
    }

    /**
     * Prints request attributes and every header to standard output for diagnosis; it changes no
     * state.
     */
    public void getReqInfo(HttpServletRequest req) throws ServletException, IOException
    {
        System.out.println("Servlet compressed mode:" + req.getHeader("Accept-Encoding"));
        System.out.println("Additional Request Information:");
        System.out.println("Request method:"+req.getMethod());
        System.out.println("Request URI:"+req.getRequestURI());
        System.out.println("Request protocol:"+req.getProtocol());
        System.out.println("Request scheme:"+req.getScheme());
        System.out.println("Servlet path:"+req.getServletPath());
        System.out.println("Servlet name:"+req.getServerName());
        System.out.println("Servlet port:"+req.getServerPort());
        System.out.println("Path info:"+req.getPathInfo());
        System.out.println("Path translated:"+req.getPathTranslated());
        System.out.println("Character encoding:"+req.getCharacterEncoding());
        System.out.println("Query string:"+req.getQueryString());
        System.out.println("Content length:"+req.getContentLength());
        System.out.println("Content type:"+req.getContentType());
        System.out.println("Remote user:"+req.getRemoteUser());
        System.out.println("Remote address:"+req.getRemoteAddr());
        System.out.println("Remote host:"+req.getRemoteHost());
        System.out.println("Authorization scheme:"+req.getAuthType());

        String headerName = null;
        Enumeration headers = req.getHeaderNames();
        if (headers.hasMoreElements())
        {
            while (headers.hasMoreElements())
            {
                headerName = (String) headers.nextElement();
                System.out.println(headerName + ":" + req.getHeader(headerName));
            }
        }
    }

    /**
     * Runs SP_IS_LOGGED_ON for the session and returns normally only when the first column of the
     * first row is exactly "0"; no row, a null value or any other value throws PmoException
     * USER_NOT_LOGIN.
     */
    protected void checkIsLoggedIn(String sessionId, Query q) throws java.sql.SQLException, ServletException
    {
        String error = null;

        q.setProcName("SP_IS_LOGGED_ON");

        q.addString(sessionId);

        q.executeQuery();

        // Only the first row is read.
        if(q.next()) error = q.getStringValue(1);

        q.close();

        if (error != null && error.equals("0")) return;
        else throw new PmoException(USER_NOT_LOGIN);
    }

    /**
     * True when param starts with '%', the mark of a temporary id; param must be non-null and
     * non-empty, since charAt(0) throws on an empty string.
     */
    protected final boolean isMappedId(String param)
    {
        boolean result = true;
        if (param.charAt(0) != '%') result = false;
        return result;
    }

    /**
     * Writes the request's SerialStream into the BLOB column of the row whose ELEMENT_ID equals
     * the BLOB_ID that the tmt_* table chosen by TABLE_TYPE links to the request id. On Oracle it
     * selects that row FOR UPDATE and writes through the BLOB locator; on any other database it
     * runs one UPDATE with the stream bound as a parameter. The Query and the stream are closed in
     * finally, and failures surface as PmoException.
     */
    public PmoResult updateBLOB(PmoBLOBRequest req, Query q)
    {
        SerialStream ssHandler = req.getSerialStream();
        String sQuery = null;

        if (ssHandler == null)
        {
            System.out.println(" [WebSphere] [ERROR] [SEVERITY 1] "
                    +"Error has occured: BLOB handler is null");

            throw new PmoException("[" + new java.util.Date() + "] " +
                    "[WebSphere] [ERROR] [SEVERITY 1] "
                    +"Error has occured: BLOB handler is null");
        }

        int updated = 0;
        int length;
        String sId;
        PreparedStatement psUpdateBlob = null;

        try
        {
            q.setProcName("UPDATE_BLOB");
            // The BLOB row is found through this link table, so an empty name from an unknown or
            // missing TABLE_TYPE stops the update before any SQL is built.
            String sBlobTableName = getBlobTableName(req.getValue("TABLE_TYPE"));

            if(sBlobTableName.length() < 1)
            {
                System.out.println("[" + req.getId() +
                        "]" + "[WebSphere] [WARNING] "
                        +"Warning :BLOB was NOT updated, EMPTY BLOB TABLE NAME");
                throw new PmoException("[" + req.getId() +
                        "]" + "[WebSphere] [WARNING] "
                        +"Warning :BLOB was NOT updated, EMPTY BLOB TABLE NAME");
            }

            // Only the Oracle case selects a locator; every other database gets a single UPDATE
            // statement. Within each branch both variants build the same SQL and differ only in
            // how sId is taken.
            if(q.getConnectionObject().isDB(2)) //Oracle
            {
                // A mapped temp id comes quoted; the parameter takes the id itself
                if(req.getId().charAt(0) == '\'')
                {
                    // Strips the first and last characters, so "'A1B2'" becomes "A1B2", because
                    // getMappedId returns GUIDs wrapped in quotes for direct use in SQL text while
                    // a bound parameter needs the bare value.
                    sId = req.getId().substring(1, req.getId().length() - 1);
                    // FOR UPDATE locks the selected row in this transaction and returns a writable
                    // locator; the write is then committed or rolled back with the rest of the
                    // batch by doPut.
                    sQuery = 	"SELECT " + req.getColumnName() +
                            " FROM " +  req.getTableName() +
                            " WHERE ELEMENT_ID=" +
                            "(SELECT BLOB_ID FROM " + sBlobTableName +
                            " WHERE ELEMENT_ID =?)" + " FOR UPDATE";
                }
                else
                {
                    sId = req.getId();
                    sQuery = 	"SELECT " + req.getColumnName() +
                            " FROM " +  req.getTableName() +
                            " WHERE ELEMENT_ID=" +
                            "(SELECT BLOB_ID FROM " + sBlobTableName +
                            " WHERE ELEMENT_ID =?)" + " FOR UPDATE";

                }

            }
            else //SYBASE
            {
                if(req.getId().charAt(0) == '\'')
                {
                    sId = req.getId().substring(1, req.getId().length() - 1);
                    // Parameter 1 is the BLOB data and parameter 2 the element id, matching the
                    // binding order in the UPDATE branch further down.
                    sQuery = 	"UPDATE " + req.getTableName()
                            +" SET " + req.getColumnName()+ " =(?)"
                            +" WHERE ELEMENT_ID=(Select Blob_id from "+sBlobTableName+" where element_id =?)";
                }
                else
                {
                    sId = req.getId();
                    sQuery = 	"UPDATE " + req.getTableName()
                            +" SET " + req.getColumnName()+ " =(?)"
                            +" WHERE ELEMENT_ID=(Select Blob_id from "+sBlobTableName+" where element_id =?)";
                }

            }


            psUpdateBlob = q.createPreparedStmt(sQuery);
            // Only Oracle runs a statement here; the UPDATE path binds and executes after the
            // length check.
            if(q.getConnectionObject().isDB(2)) //Oracle
            {
                psUpdateBlob.setString(1, sId);
                q.PSexecuteQuery(psUpdateBlob);
            }

            // A zero or negative length throws before anything is written; on the UPDATE path the
            // statement has not yet run.
            length = ssHandler.length();
            if(length <= 0)
            {
                System.out.println("[" + sQuery +
                        "]" + "[WebSphere] [WARNING] "
                        +"Warning :BLOB was NOT updated, LENGTH WAS ZERO");
                throw new PmoException("[" + sQuery +
                        "]" + "[WebSphere] [WARNING] "
                        +"Warning :BLOB was NOT updated, LENGTH WAS ZERO");
            }

            if(q.getConnectionObject().isDB(2)) //Oracle
            {
                // get the binary stream
                byte[] buf= new byte[length];

                // need to do from input stream here
                InputStream instr = ssHandler.getInputStream();
                int count;
                // A single read may deliver fewer than length bytes; the count is only reported to
                // standard output, and the buffer written below is always length bytes long.
                count = instr.read(buf, 0, length);
                if (count == -1) System.out.println("\nEmpty Stream\n");
                if (count < length) System.out.println("\nIncomplete Stream:" + count + "\n");
                instr.close();

                // get the ResultSet
                ResultSet rest = q.getResultSet();
                // No row means the link table or the target table has no matching entry; updated
                // then stays 0 and the failure branch below throws.
                if(rest.next())
                {
                    // The cast to OracleResultSet gives access to getBLOB, which returns the
                    // oracle.sql.BLOB locator used for writing.
                    BLOB oblob = ((OracleResultSet)rest).getBLOB(1);

                    if(oblob == null)
                    {
                        System.out.println("[" + req.getId() +
                                "]" + "[DATABASE] [ERROR] "
                                +"Error :BLOB was NOT updated, EMPTY BLOB LOCATOR");
                        throw new PmoException("[" + req.getId() +
                                "]" + "[DATABASE] [ERROR] "
                                +"Error  :BLOB was NOT updated, EMPTY BLOB LOCATOR");
                    }

                    // Positions in an Oracle BLOB start at 1, so putBytes writes buf from the
                    // first byte.
                    oblob.open(BLOB.MODE_READWRITE);

                    // write blob buffer to database
                    oblob.putBytes(1, buf);
                    oblob.close();

                    updated = 1;
                }
            }
            else //SYBASE
            {
                psUpdateBlob.setBinaryStream (1, ssHandler.getInputStream(), length);
                psUpdateBlob.setString(2, sId);
                // executeUpdate returns the affected row count, which the checks below interpret.
                updated = q.PSexecuteUpdate(psUpdateBlob);

            }


            // One row is success; zero rows waits a second and throws NO BLOB ROW; more than one
            // row is only reported and still returns a normal result.
            if(updated == 1)
                System.out.println(" <OK>");
            else if(updated < 1)
            {
                System.out.println(" <FAILED>");
                try
                {
                    Thread.sleep(1000);
                }
                catch(Exception sleepEx)
                {
                    sleepEx.printStackTrace();
                }
                throw new PmoException("[" + req.getId() +
                        "]" + "[DATABASE] [ERROR] "
                        +"Error :BLOB was NOT updated, NO BLOB ROW");
            }
            else if(updated > 1)
            {
                System.out.println(" <FAILED>");
            }

            // The result carries no data, only the action and broker type.
            PmoResult result = new PmoResult(req.getAction(), null, req.getBrokerType());
            return result;
        }
        catch (java.io.IOException ioEx)
        {
            System.out.println("/*");
            ioEx.printStackTrace();
            System.out.println("*/");

            throw new PmoException("[" + sQuery + "]" +
                    "[ WebSphere ] [ERROR] [SEVERITY 1]  Error has occured: "
                    + "Can't retrive blob:"+ioEx.getMessage());
        }
        catch (java.sql.SQLException sqlEx)
        {
            System.out.println("[" + sQuery + "]" +
                    "[DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: "
                    +sqlEx.getErrorCode()+":"+sqlEx.toString());

            System.out.println("/*");
            sqlEx.printStackTrace();
            System.out.println("*/");

            throw new PmoException(sqlEx.getErrorCode());
        }
        finally
        {
            // Runs after every return or throw inside the try, closing the Query and the request's
            // SerialStream; nulling ssHandler only clears the local.
            q.close();
            ssHandler.close();
            ssHandler = null;
        }
    }

    /**
     * Returns the configured data source name, or "PMOFFICE" when configuration is absent or not
     * initialized.
     */
    public final java.lang.String getDataSourceName()
    {
        String __dataSourceName = "PMOFFICE";
        if ((sConfig != null) && (sConfig.isInitialized()))
        {
            __dataSourceName = sConfig.getDataSourceName();
        }
        return __dataSourceName;
    }

    /**
     * getApplicationVersion
     *
     * Returns the version of the applications and PMO Servlets.
     *
     * @return Application  version number
     */
    public final java.lang.String getApplicationVersion()
    {
        // Unlike the other getters, null rather than a default string is returned when
        // configuration is absent or not initialized.
        java.lang.String __version = null;

        if ((sConfig != null) && (sConfig.isInitialized()))
        {
            __version = sConfig.getApplicationVersion();
        }
        return (__version);
    } // end public final java.lang.String getApplicationVersion()


    /**
     * Uses the same TABLE_TYPE codes as getHistoryBlobTableName, mapped to the tmt_* link tables
     * that updateBLOB joins through; null or unlisted types give "", and non-numeric text throws
     * NumberFormatException.
     */
    public String getBlobTableName(String type)
    {
        String result = "";

        if (type != null)
        {
            int iType = Integer.parseInt(type);

            if (iType == 4)
                result = "tmt_documents";
            else if (iType == 12)
                result = "tmt_pool_documents";
            else if (iType == 13)
                result = "tmt_resource_documents";
            else if (iType == 14)
                result = "tmt_asset_documents";
            else if (iType == 15)
                result = "tmt_client_documents";
            else if (iType == 17)
                result = "tmt_vendor_documents";
        }

        return result;
    }

    /**
     * Closes the Query, then returns the connection object to its pool; either argument may be
     * null, and the pool is touched only when both it and the connection are present. Setting q to
     * null affects only this parameter.
     */
    protected final void cleanup(ConnectionPool cp, ConnectionObject c, Query q)
    {
        if (q != null)
        {
            q.close();
            q = null;
        }
        if (cp != null && c != null)
        {
            cp.close(c);
        }
    }

    /**
     * Returns the data-field result from the shared cache, reloading it only when the change-log
     * timestamp for broker type 90 is later than the one recorded at the previous call. The method
     * is synchronized on this instance, so concurrent calls through the same servlet reload one at
     * a time.
     */
    protected synchronized PmoResult loadDataFields(PmoSPRequest req, Query q)
    {
        try
        {
            // First check if the data field information has changed
            q.executeQuery("select MODIF_DATE_TIME from Change_log where broker_type = 90");
            q.next();

            Date dbLastChange = q.getDateValue(1);

            // The null test comes first, so the first call never compares against a null
            // dataFieldsLastChange. Example: cached at 10:00 with the log showing 10:05 reloads; a
            // log still at 10:00 reuses the cache, because after() is false for equal times.
            if (dataFields == null || dbLastChange.after(dataFieldsLastChange))
            {
                // The data fields has changed or the data fields have never
                // been loaded, so we reload them from the database.
                System.out.println("Loading DataFields from Database");
                // The new result replaces the cache for every later caller across all instances,
                // since dataFields is static.
                dataFields = new PmoServerResult(req.getAction(), q);
            }
            else System.out.println("Loading DataFields from cache.");

            // Finally, update the last time that the change_log
            // table was updated.
            dataFieldsLastChange = dbLastChange;

        }
        catch (PmoException p){
            // The exception is logged and rethrown unchanged, so doPut's PmoException handling
            // decides the reply.
            System.out.println("PMOEXCEPTION in PMOServlet.loadDataFields:"+p.getError());
            throw p;
        }

        return dataFields;
    }

    /**
     * getMailHost
     *
     * Returns the mail host
     *
     * @return Mail Host
     */
    public final java.lang.String getMailHost()
    {
        // "" is returned when configuration is absent or not initialized.
        java.lang.String __host = "";

        if ((sConfig != null) && (sConfig.isInitialized()))
        {
            __host = sConfig.getMailHost();
        }
        return __host;
    }

    /**
     * Writes the result sets to the client, first setting their error from ex: the PmoException's
     * error text, or otherwise the SQL vendor code as text, so ex must be null, a PmoException or
     * an SQLException. Any failure while writing, including a failed cast, is printed and
     * swallowed, so the caller cannot tell whether the reply went out.
     */
    protected void sendResponse(java.io.DataOutputStream os, PmoNonSerialResultSets rs, Throwable ex)
    {
        try
        {
            if (ex != null)
            {
                if (ex instanceof PmoException)
                {
                    rs.setError(((PmoException)ex).getError());
                }
                else
                {
                    rs.setError(java.lang.Integer.toString(((java.sql.SQLException)ex).getErrorCode()));
                }
            }
            rs.writeDataToOutputStream(os);
        }
        catch (Exception e)
        {
            System.out.println("/*");
            e.printStackTrace();
            System.out.println("*/");
        }
    }

    /**
     * Dispatches one request: the three BLOB actions first resolve a temporary id through
     * paramMap, a data-field read with no id and BITFLAG 2 goes to the cache, and everything else
     * becomes a PmoServerResult built from the Query. The outcome's error code is copied to
     * resultSets before it is checked, so a failing request still reports its code in the reply.
     */
    protected PmoResult processQuery(PmoSPRequest req, PmoResultSets resultSets, Query q, Hashtable paramMap)
    {
        PmoResult result = null;

        if (req.getAction() == DEFINES.ACTIONS.UPDATE_BLOB)
        {
            // The id is replaced in the request itself, so a '%' temp id becomes the quoted GUID
            // before the BLOB helper sees it, and an unregistered temp id becomes null. These
            // actions must arrive as PmoBLOBRequest instances for the casts.
            req.setId(getMappedId(paramMap,	req.getId()));
            result = updateBLOB((PmoBLOBRequest) req, q);
        }
        else if (req.getAction() == DEFINES.ACTIONS.SELECT_BLOB)
        {
            req.setId(getMappedId(paramMap,	req.getId()));
            result = selectBLOB((PmoBLOBRequest) req, q);

        }
        else if (req.getAction() == DEFINES.ACTIONS.SELECT_BLOB_HISTORY)
        {
            req.setId(getMappedId(paramMap,	req.getId()));
            result = selectBLOBHistory((PmoBLOBRequest) req, q);
        }
        else if (req.getProcName().equals("SP_S_DATAFIELD") && req.getId() == null && req.getValue("BITFLAG").equals("2"))
        {
            result = loadDataFields(req, q);
        }
        else if (req.getAction() == DEFINES.ACTIONS.SELECT_RET_COL_INFO)
        {
            // This case passes action 1 with the extra true flag to PmoServerResult rather than
            // the request's own action.
            result = new PmoServerResult(1, q, true);
        }
        else
        {
            result = new PmoServerResult(req.getAction(), q);
        }
        resultSets.setError(result.getError());
        // The error text must be numeric: "0" passes, any other number becomes a PmoException, and
        // non-numeric text throws NumberFormatException, which doPut handles as a generic failure.
        int error = Integer.parseInt(result.getError());

        if (error != 0)
        {
            throw new PmoException(error);
        }

        return result;
    }

    /**
     * selectBLOBHistory
     *
     * @param req <description>
     * @param q <description>
     * @return <description>
     */
    public PmoBLOBResult selectBLOBHistory(PmoBLOBRequest req, Query q)
    {
        SerialStream as[];
        String sQuery = null;
        try
        {
            // Reads the BLOB_DATA column of the history table chosen by TABLE_TYPE for one
            // HISTORY_ID, returning one stream per row in the same way as selectBLOB.
            String HistorytableName = getHistoryBlobTableName(req.getValue("TABLE_TYPE"));

            if(HistorytableName.length() <= 0)
            {
                // sQuery is still null here, so the message starts with "[null]"; the finally
                // block still closes the Query.
                throw new PmoException("[" + sQuery + "]" +
                        "[ WebSphere ]"+
                        " Empty Table Name !!!!!");
            }

            q.setProcName("SELECT_HIST__BLOB");
            sQuery = 	"SELECT BLOB_DATA" +
                    " FROM " +  HistorytableName +
                    " WHERE HISTORY_ID=?";

            System.out.println("[" + sQuery + "]");
            PreparedStatement ps = q.createPreparedStmt(sQuery);
            ps.setString(1, req.getId());
            q.PSexecuteQuery(ps);
            ResultSet rs = q.getResultSet();

            SerialStream ss = null;
            java.util.Vector v = new java.util.Vector(1,5);
            while(rs.next())
            {
                // get the output stream and save in v
                ss = new SerialStream(rs.getBinaryStream(1));
                ss.save();
                v.addElement(ss);
            }
            as = new SerialStream[v.size()];
            v.copyInto(as);
            v = null;

            PmoBLOBResult res =	new PmoBLOBResult(req.getAction(), req.getBrokerType(), as);
            as = null;

            return res;
        }
        catch (java.io.IOException ioEx)
        {
            System.out.println("/*");
            ioEx.printStackTrace();
            System.out.println("*/");

            throw new PmoException("[" + sQuery + "]" +
                    "[ WebSphere ] [ERROR] [SEVERITY 1]  Error has occured:"
                    +"-IOException:"
                    +ioEx.getMessage());
        }
        catch (java.sql.SQLException sqlEx)
        {
            System.out.println("[" + sQuery + "]" +
                    "[ DATABASE ] [ERROR] [SEVERITY 1]  Error has occured: "
                    +sqlEx.getErrorCode()+":"+sqlEx.toString());

            sqlEx.printStackTrace();

            throw new PmoException(sqlEx.getErrorCode());
        }
        finally
        {
            q.close();
        }
    }

    /**
     * getMailProtocol
     *
     * Returns the mail protocol
     *
     * @return Mail Protocol
     */
    public final java.lang.String getMailProtocol()
    {
        // "imap" is the fallback protocol when configuration is absent or not initialized.
        java.lang.String __protocol = "imap";

        if ((sConfig != null) && (sConfig.isInitialized()))
        {
            __protocol = sConfig.getMailProtocol();
        }
        return __protocol;
    }

    /**
     * Commits and closes the first nCon connections of vec in order; an SQLException is printed
     * and ends the loop, leaving the later connections uncommitted and open.
     */
    public static void doCommit(int nCon, Vector vec)
    {
        try
        {
            for(int i=0; i<nCon; ++i)
            {
                Connection con = (java.sql.Connection)vec.elementAt(i);
                con.commit();
                con.close();
            }
        }
        catch(java.sql.SQLException e)
        {
            System.out.println(e.getMessage());
            System.out.println(e.toString());
            System.out.println("/*");
            e.printStackTrace();
            System.out.println("*/");
        }
    }

    /**
     * Serves an HTML welcome page; the o and os parameters add management views and actions,
     * accepted only from a loopback address. o selects query statistics, the DSN list, a pool
     * listing or a forced connection action, and os shows and toggles server availability.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        SPObj spObject2 = new SPObj();
        // Query.getVec() holds the per-procedure timing records (SPObj) that o=qs lists.
        Vector sp = Query.getVec();

        // The management calls are taken from this machine only
        if ((request.getParameter("o") != null || request.getParameter("os") != null)
                && !java.net.InetAddress.getByName(request.getRemoteAddr()).isLoopbackAddress())
        {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }

        response.setContentType("text/html");
        response.setHeader("expires", "now");

        PrintWriter out = response.getWriter();

        out.print("<html><head><title>PMOffice Enterprise</title></head><body>");
        out.print("<h1>Welcome to PMOffice Enterprise</h1><br><br>");
        out.print("Please use your PMOffice Enterprise client to access this repository.<br>");
        out.print("If you need further assistance please contact your administrator or technical support person.<br><br>");

        // Intercept the management calls
        if (request.getParameter("o") != null || request.getParameter("os") != null)
        {
            // Printed before the os action further down runs, so after a toggle the page still
            // shows the state from before it.
            out.print("<b>Server State:</b> " + ((mServerIsDown == false) ? "Available" : "Unavailable") + "<br><br>");
            if (request.getParameter("os") != null)
            {
                out.print("Make server: ");
                // Only the opposite of the current state is offered as a link.
                if (mServerIsDown)
                {
                    out.print("<a href='");
                    out.print(request.getRequestURI());
                    out.print("?os=srva'>Available</a><br>");
                }
                else
                {
                    out.print("<a href='");
                    out.print(request.getRequestURI());
                    out.print("?os=srvu'>Unavailable</a><br>");
                }
            }
            out.print("<a href='");
            out.print(request.getRequestURI());
            out.print("?o=qs'>Query Statistics</a><br>");
            out.print("<a href='");
            out.print(request.getRequestURI());
            out.print("?o=dsn'>List DSNs</a><br>");
            out.print("");
            out.print("<br>");
        }

        if ("qs".equals(request.getParameter("o")))
        {
            out.print("<b>Stored Procedures</b><br>");
            out.print("<TABLE cellSpacing=1 cellPadding=1 width=\"100%\" border=1>");
            out.print("<TR><TD> Stored Procedure  </TD><TD>  Min </TD><TD> Max </TD><TD> Average </TD><TD> Calls </TD><TD> Query </TD></TR>");
            for (int i=0; i < sp.size(); i++)
            {
                spObject2 = (SPObj)sp.elementAt(i);
                out.print("<TD>"+spObject2.SP_Name+"</TD>");
                out.print("<TD>"+spObject2.minTime+"</TD>");
                out.print("<TD>"+spObject2.maxTime+"</TD>");
                out.print("<TD>"+spObject2.avgTime+"</TD>");
                out.print("<TD>"+spObject2.calls+"</TD>");
                out.print("<TD>"+spObject2.queryStr+"</TD>");
                out.println("</TR>");
            }
            out.println("</TABLE>");
        }
        else if ("dsn".equals(request.getParameter("o")))
        {
            // Each configured DSN gets links to pool listings without (ldsnns) and with (ldsnws)
            // each connection's last query text.
            java.lang.String[] dsns = ConnectionManager.getDataSourceNames();
            out.print("<b>DSN Names</b><br><ul>");
            for (int i=0; i<dsns.length; i++)
            {
                out.print("<li>");
                out.print(dsns[i]);
                out.print("&nbsp;&nbsp;<a href='");
                out.print(request.getRequestURI());
                out.print("?o=ldsnns&p1=" + dsns[i] + "'>[List]</a>");
                out.print("&nbsp;&nbsp;<a href='");
                out.print(request.getRequestURI());
                out.print("?o=ldsnws&p1=" + dsns[i] + "'>[List Full]</a>");
                out.print("</li>");
            }
            out.print("</ul>");
        }
        else if ("ldsnns".equals(request.getParameter("o")) || "ldsnws".equals(request.getParameter("o")))
        {
            boolean _sql = "ldsnws".equals(request.getParameter("o"));
            ConnectionObject co;
            // p1 selects the pool whose idle connections (m_pool) and in-use connections
            // (m_activeCon) are listed as table rows.
            ConnectionPool _pool = ConnectionManager.getConnectionPool(request.getParameter("p1"));
            out.print("<b>Connection Pool:</b> "+request.getParameter("p1")+"<br>");
            out.print("Pool Info: <br>");
            out.print(_pool.getPoolData());
            out.print("<br><TABLE cellSpacing=1 cellPadding=1 width='100%' border=1>");
            out.print("<CAPTION>Pooled Connections</CAPTION>");
            out.print("<TR><TD> connection  </TD><TD>  INUse </TD><TD> lastAccess Time </TD><TD> UseCount </TD><TD> Time Laps </TD><TD> LastQuery </TD></TR>");
            if (_pool.m_pool != null)
            {
                for (int i=0; i<_pool.m_pool.size(); i++)
                {
                    co = (ConnectionObject)_pool.m_pool.elementAt(i);
                    if (_sql == false) out.print(co.NoQuery());
                    else out.print(co.WithQuery());
                }
            }
            out.print("</TABLE>");
            out.print("<br><TABLE cellSpacing=1 cellPadding=1 width='100%' border=1>");
            out.print("<CAPTION>Inuse Connections</CAPTION>");
            out.print("<TR><TD> connection  </TD><TD>  INUse </TD><TD> lastAccess Time </TD><TD> UseCount </TD><TD> Time Laps </TD><TD> LastQuery </TD></TR>");
            if (_pool.m_activeCon != null)
            {
                for (int i=0; i<_pool.m_activeCon.size(); i++)
                {
                    co = (ConnectionObject)_pool.m_activeCon.elementAt(i);
                    // In-use rows are rendered with the current time, which the idle rows are not
                    // given.
                    if (_sql == false) out.print(co.NoQuery(System.currentTimeMillis()));
                    else out.print(co.WithQuery(System.currentTimeMillis()));
                }
            }
            out.print("</TABLE>");
        }
        else if ("killcon".equals(request.getParameter("o")))
        {
            ConnectionPool _pool = ConnectionManager.getConnectionPool(request.getParameter("p1"));
            // p2 is parsed as the index of the connection passed to forceConnection; non-numeric
            // text throws NumberFormatException out of doGet.
            Integer ConIndx = new Integer(request.getParameter("p2"));
            System.out.println("FORCING:"+ConIndx.intValue());
            _pool.forceConnection(ConIndx);
        }

        // srva marks the server available and reinitializes every configured pool; srvu marks it
        // down and destroys them, so doPut refuses work until srva. Exceptions are printed and the
        // flag change still stands.
        if ("srva".equals(request.getParameter("os")))
        {
            mServerIsDown = false;
            try
            {
                String[] dsns = ConnectionManager.getDataSourceNames();
                for (int i=0; i<dsns.length; i++)
                {
                    ConnectionManager.getConnectionPool(dsns[i]).initialize();
                }
            }
            catch (Exception e){ e.printStackTrace(); }
        }
        else if ("srvu".equals(request.getParameter("os")))
        {
            mServerIsDown = true;
            try
            {
                String[] dsns = ConnectionManager.getDataSourceNames();
                for (int i=0; i<dsns.length; i++)
                {
                    ConnectionManager.getConnectionPool(dsns[i]).destroy();
                }
            }
            catch (Exception e){ e.printStackTrace(); }
        }
        out.print("</body></html>");
    }

    /**
     * doPut
     *
     * Reads a serialized PmoRequests object from the request stream.
     *
     * The PmoRequests object contains one or more PmoSpRequests which will be
     * executed in the order they are present in the stream. Any failure of any
     * individual PmoSpRequest object will cause the entire series to fail.
     *
     * The PmoSpRequest will be transformed into a Query, return code checked and
     * a result produced.
     */
    protected void doPut(HttpServletRequest request,HttpServletResponse response) throws ServletException,java.io.IOException
    {
        // allTimer spans the whole call and supplies the commit and total times logged on success.
        Swatch allTimer = new Swatch();
        allTimer.start();

        Swatch timer = new Swatch();

        String procName = null;

        ConnectionPool conPool	= null;
        Connection con = null;
        Query query = null;
        PmoResultSets resultSets = null;
        PmoResult result = null;
        Hashtable paramMap = new Hashtable();
        boolean isMSPImport = false;

        ConnectionObject conObject =	null;
        String dsnName = "";

        String lineSeperator = "\n";
        boolean seperateLine = false;
        // This local shadows the field and is replaced by the pool's logger once the pool is
        // found; failures before that are logged through this default instance.
        PmoLogger mPmoLogger = new PmoLogger();

        // Define the response as an octet-stream because we
        // stream as binary data.
        response.setContentType("application/octet-stream");

        // Response compression follows Accept-Encoding or the Zip header, and Content-Encoding is
        // set here, before any body is written.
        DataInputStream is = getRequestDataInputStream(request);
        DataOutputStream os = getResponseDataOutputStream(request,response);
        PmoNonSerialResultSets serialResult = new PmoNonSerialResultSets();

        timer.start();

        PmoRequests pmoReq = new PmoRequests();
        // The whole request list is read and the input closed before any database work, so a
        // malformed body throws out of doPut before any connection is taken.
        pmoReq.readDataFromInputStream(is);
        is.close();
        // resultSets collects each request's result and the current error code under the client's
        // transaction id.
        resultSets = new PmoResultSets(pmoReq.getTransId());

        try
        {
            // Checked first so a down server replies with an error without touching a pool.
            if (mServerIsDown) throw new PmoException(PMOFFICE40_TEMPORARLY_DOWN);

            dsnName = pmoReq.getDSN();
            // The DSN comes from the request, so each batch selects its own pool.
            conPool = ConnectionManager.getConnectionPool(dsnName);
            if(conPool == null)
            {
                System.out.println("ConnectionManager.getConnectionPool() returns NULL.");
                throw new PmoException(NO_CONNECTION_POOL);
            }

            mPmoLogger = conPool.getPmoLogger();

            // One connection serves every request in the batch, so they share a single transaction
            // that is committed or rolled back together.
            conObject = conPool.getConnection(null);
            con = conObject.con;
            if(con == null)
            {
                mPmoLogger.println("ConnectionPool returns NULL connection to DB.");
                throw new PmoException(NO_CONNECTION);
            }

            // The pool setting decides whether multi-part log messages are split with newlines; it
            // affects only logging.
            seperateLine = conPool.isStdoutSeperateLine();

            if(seperateLine)
                lineSeperator = "\n";
            else
                lineSeperator = "";

            // The Query wraps the batch's single connection and carries the requesting user and
            // DSN.
            query	  = new Query(conObject,
                    pmoReq.getUserName(),
                    pmoReq.getUserID(),
                    pmoReq.getDSN(),
                    seperateLine, mPmoLogger
            );
            Vector reqList = pmoReq.getReqList();
            boolean autoCommitOn = false;

            // main loop goes through the list of requests
            query.resetTrial();
            // Requests run strictly in list order, since a temporary id must be registered by an
            // earlier insert before a later request refers to it.
            for(int i = 0; i<reqList.size(); i++)
            {
                PmoSPRequest spReq = (PmoSPRequest)reqList.elementAt(i);

                String insId = null;

                query.setProcName(spReq.getProcName());
                procName = spReq.getProcName();

                NameValueList nvl = spReq.getNameValues();

                // This procedure runs as its own committed step and may answer with error 60000,
                // which switches the batch into the MSP import handling below.
                if(spReq.getProcName() != null && spReq.getProcName().equals("SP_RES_DEP_FOR_PROJ"))
                {
                    if (nvl != null)
                    {
                        for(int j = 0; j < nvl.size(); j++)
                        {
                            NameValue nv = nvl.get(j);
                            if(nv.getName().equals("RES_DEP_STRING"))
                            {
                                // The value is raised by 1073741824 before the call and the retry
                                // below lowers it back. Example: "5" becomes "1073741829"; an
                                // input of 1073741824 or more wraps negative in int arithmetic.
                                Integer iflg = new Integer((new Integer(nv.getValue())).intValue() + 1073741824);
                                nv.setValue(iflg.toString());
                            }
                            // Every value is appended in order, with temporary ids replaced by
                            // their quoted GUIDs.
                            query.appendParam(getMappedId(paramMap,	nv.getFormattedValue()));
                        }
                    }

                    try
                    {
                        result = processQuery(spReq,resultSets,query,paramMap);
                        // Committed at once, unlike the other requests, so this call's work is not
                        // undone by a later failure in the batch.
                        con.commit();
                    }
                    catch(PmoException pmoEx)
                    {
                        // Error 60000 makes the servlet reply immediately with the results so far
                        // and this error, close the response so the client is released, then rerun
                        // the same request with the offset removed.
                        if(pmoEx.getErrorVal() == 60000) //Force MSP import mode
                        {
                            serialResult.setData(resultSets.getTransId(),
                                    resultSets.getError(),
                                    resultSets.getVectorOfPmoResults());
                            sendResponse(os,serialResult,pmoEx);

                            isMSPImport=true;
                            os.flush();
                            os.close();
                            // Re-reads the same list entry and resets the Query's procedure name
                            // for the retry.
                            spReq = (PmoSPRequest)reqList.elementAt(i);

                            insId = null;

                            query.setProcName(spReq.getProcName());
                            procName = spReq.getProcName();

                            nvl = spReq.getNameValues();
                            if (nvl != null)
                            {
                                for(int j = 0; j < nvl.size(); j++)
                                {
                                    NameValue nv = nvl.get(j);
                                    if(nv.getName().equals("RES_DEP_STRING"))
                                    {
                                        Integer iflg2 = new Integer(nv.getValue());
                                        // Only a value at or above the offset is reduced, so
                                        // "1073741829" goes back to "5" and a value below the
                                        // offset is left as is.
                                        if (iflg2.intValue() >= 1073741824)
                                            iflg2 = new Integer((new Integer(nv.getValue())).intValue() -1073741824);

                                        nv.setValue(iflg2.toString());
                                    }
                                    query.appendParam(getMappedId(paramMap,	nv.getFormattedValue()));
                                }
                            }

                            // The response is already sent; any outcome of the retry ends the request,
                            // and a failed retry is rolled back and logged.
                            try
                            {
                                result = processQuery(spReq,resultSets,query,paramMap);
                                con.commit();
                            }
                            catch(Exception retryEx)
                            {
                                mPmoLogger.println("[" + new java.util.Date() + "]" +
                                        " [" + pmoReq.getDSN()+"]"+
                                        " PMOServlet.doPut() MSP import retry Error:" + retryEx);
                                con.rollback();
                            }
                            // Returning here skips the final commit, reply and timing log; finally
                            // still returns the connection, and isMSPImport keeps it from writing
                            // to the closed stream again.
                            return;
                        }
                        else //other errors...
                        {
                            // Rethrown with only the numeric code, so the outer handler rolls back
                            // and replies.
                            throw new PmoException(pmoEx.getErrorVal());
                        }
                    }

                    // Each result is tagged with its request's broker type and added in request
                    // order.
                    result.setBrokerType(spReq.getBrokerType());
                    if (insId != null)
                    {
                        ((PmoServerResult)result).addTempId(insId);
                        paramMap.put(insId, "\'" + result.getInsertGuid() + "\'");

                    }
                    resultSets.addResult(result);

                }
                else if(spReq.getProcName() != null && spReq.getProcName().equals("PMO_COMMIT_ALL"))  //commit all
                {
                    // Turning auto-commit on commits the transaction open so far, as JDBC
                    // specifies, and every later statement in the batch then commits on its own.
                    autoCommitOn = true;

                    con.setAutoCommit(autoCommitOn);

                    isMSPImport=true;

                    // The client gets the results so far with this text in the error field and the
                    // stream is closed; the remaining requests keep running, and no second reply
                    // is written.
                    serialResult.setData(resultSets.getTransId(),
                            "MSP release connection",
                            resultSets.getVectorOfPmoResults());
                    sendResponse(os,serialResult,null);

                    os.flush();
                    os.close();
                }
                else
                {
                    boolean hacked = false;
                    if (nvl != null)
                    {
                        // Command-center requests carry their SQL in the COMMAND value and skip
                        // listeners and parameter mapping.
                        if (spReq.getAction() != DEFINES.ACTIONS.COMMAND_CENTER_EXECUTE)
                        {
                            hacked = false;
                            if(spReq.getProcName() != null)
                            {
                                result = null;
                                // Listeners are looked up per procedure name and DSN and can
                                // supply the result in place of the database.
                                SPListener[] listeners = InstanceFactory.getInstance().getSPListeners(spReq.getProcName(), pmoReq.getDSN());
                                if(listeners != null)
                                {
                                    // Let's give the control to the listener.
                                    for(int it = listeners.length-1; it>=0; it--)
                                    {
                                        // Called from the last listener to the first; each may
                                        // replace result, so the one from index 0 is kept, and
                                        // null from it sends the request to the database.
                                        result = listeners[it].callReceived(spReq);
                                        // The script may have called other sp! Gotta reset...
                                        query.setProcName(spReq.getProcName());
                                    }

                                    if(result == null) hacked = false;
                                    else
                                    {
                                        hacked = true;
                                        // A listener's error code becomes the batch error, as
                                        // processQuery would set it.
                                        resultSets.setError(result.getError());
                                    }
                                }

                            }

                            for (int j=0; j < nvl.size(); j++)
                            {
                                NameValue nv = nvl.get(j);
                                // Inserts and assignments whose id starts with '%' register that
                                // temp id, so the GUID of the row they create can be recorded
                                // after the call. Parameters are appended even when a listener has
                                // already produced the result.
                                if ((spReq.getAction() == DEFINES.ACTIONS.INSERT ||
                                        spReq.getAction() == DEFINES.ACTIONS.ASSIGN) &&
                                        isMappedId(spReq.getId()))
                                {
                                    insId = spReq.getId();
                                }
                                query.appendParam(getMappedId(paramMap,	nv.getFormattedValue()));
                            }
                        }
                        else
                            query.queryStr = spReq.getValue("COMMAND");
                    }

                    // If the SPListener has the result, use it. If not, process
                    // the script normally.
                    if (result == null || hacked == false)
                    {
                        // Runs unless a listener produced a result; with a null nvl, result may
                        // still hold the previous request's value, but hacked is false so the
                        // query still runs.
                        result = processQuery(spReq,resultSets,query,paramMap);
                    }

                    result.setBrokerType(spReq.getBrokerType());
                    if (insId != null)
                    {
                        ((PmoServerResult)result).addTempId(insId);
                        // Records the new row's GUID in quotes under the temp id. Example: an
                        // insert with id %1 returning GUID A1B2 stores %1 as 'A1B2', so a later
                        // parameter %1 is sent as 'A1B2'.
                        paramMap.put(insId, "\'" + result.getInsertGuid() + "\'");
                    }
                    resultSets.addResult(result);
                }
            }

            // Reached only when every request succeeded; the batch is committed before the reply
            // is written.
            con.commit();
            String comt = "<COMMIT: " + allTimer.lap() + ">";
            serialResult.setData(resultSets.getTransId(),
                    resultSets.getError(),
                    resultSets.getVectorOfPmoResults());

            // Skipped when an MSP reply was already written and the stream closed.
            if (!isMSPImport)
            {
                sendResponse(os,serialResult,null);
            }

            // Two laps of allTimer are logged: one taken after the commit and one after the reply
            // is written.
            String toti = "<TT: " + allTimer.lap() + ">";

            mPmoLogger.println("[" + new java.util.Date() + "]" +
                    " [" + pmoReq.getDSN()+"]"+
                    " [" + pmoReq.getUserName()+"]"+
                    " [" + pmoReq.getUserID() +"]"+
                    " " + comt + " " + toti);
        }
        catch (PmoException pmoEx)
        {
            // Errors 1 thru 99 are not logged.
            if (pmoEx.getErrorVal() >= 1 && pmoEx.getErrorVal() <= 99)
            {
                // Do nothing...
            }
            else
            {
                // PMO errors start with 100
                if(pmoEx.getError().startsWith("100") &&
                        pmoEx.getErrorVal() != NO_DB_CONNECTION)
                {
                    // Codes 1 to 99 log nothing. Codes whose text starts with 100 get a one-line
                    // log, NO_DB_CONNECTION and MAX_POOL_SIZE_REACHED get a longer hint, and codes
                    // not starting with 200, 100 or a minus sign also get a full dump.
                    mPmoLogger.println("[" + new java.util.Date() + "]"+
                            "[" + pmoReq.getDSN()+"]"+
                            " [" + pmoReq.getUserName()+"]"+
                            " [" + pmoReq.getUserID() +"]"+
                            "[WebSphere] [ERROR] [SVERITY 1] Error has occured: "
                            +pmoEx.getError()
                    );
                }
                if(pmoEx.getErrorVal() == NO_DB_CONNECTION)
                {
                    mPmoLogger.println("[" + new java.util.Date() + "]"+
                            "[" + pmoReq.getDSN()+"]"+
                            " [" + pmoReq.getUserName()+"]"+
                            " [" + pmoReq.getUserID() +"]"+
                            "[WebSphere] [ERROR] [SVERITY 1] Error has occured: "
                            +pmoEx.getError()
                            + lineSeperator
                            + " Problem obtaining connection to the database.  Check the Following:"
                            + lineSeperator
                            + "  - Make sure that your Connection Pool is loaded"
                            + lineSeperator
                            + "  - Make sure that the Minimum Connection Pool Size is grater than zero"
                            + lineSeperator
                            + "  - Make sure that your Maximum Connection Pool Size is big enough.  If not increase it"
                            + lineSeperator
                            + "  - Make sure that there is no problem with the database you are trying to connect to"
                    );
                }
                else if(pmoEx.getErrorVal() == MAX_POOL_SIZE_REACHED)
                {
                    mPmoLogger.println("[" + new java.util.Date() + "]"+
                            "[" + pmoReq.getDSN()+"]"+
                            " [" + pmoReq.getUserName()+"]"+
                            " [" + pmoReq.getUserID() +"]"+
                            "[WebSphere] [ERROR] [SVERITY 1] Error has occured: "
                            +pmoEx.getError()
                            + lineSeperator
                            + " Maximum Connections to Databases exceeded."
                            + lineSeperator
                            + " Please retry your request"
                    );
                }
                // The full dump covers codes outside the 100, 200 and negative ranges;
                // printStackTrace writes to standard error, not to the pool logger.
                if(!pmoEx.getError().startsWith("200") &&
                        !pmoEx.getError().startsWith("-") &&
                        !pmoEx.getError().startsWith("100"))
                {
                    mPmoLogger.println("[" + new java.util.Date() + "]"+
                            "[" + pmoReq.getDSN()+"]"+
                            "[WebSphere] [ERROR] [SEVERITY 1]"
                    );
                    mPmoLogger.println("PmoException "+ pmoEx.getError());
                    mPmoLogger.println("PmoException "+ pmoEx.toString());
                    mPmoLogger.println("Timestamp: "+ new java.util.Date());

                    mPmoLogger.println("/*");
                    pmoEx.printStackTrace();
                    mPmoLogger.println("*/");
                }
            }
            // Roll back and return an error.
            try
            {
                // Rollback undoes all uncommitted work in the batch; if it throws, the reply
                // carries the SQL vendor code instead of the PmoException.
                if (con != null) con.rollback();
                serialResult.setData(resultSets.getTransId(),
                        resultSets.getError(),
                        resultSets.getVectorOfPmoResults());
                if (!isMSPImport)
                {
                    sendResponse(os,serialResult,pmoEx);
                }
            }
            catch(java.sql.SQLException sqlEx)
            {
                serialResult.setData(resultSets.getTransId(),
                        resultSets.getError(),
                        resultSets.getVectorOfPmoResults());
                if (!isMSPImport)
                {
                    sendResponse(os,serialResult,sqlEx);
                }
                // Just log the SQLException error, it's more important that we
                // return an error to the client indicating that an error occured.
                mPmoLogger.println("[" + new java.util.Date() + "]" +
                        " [" + pmoReq.getDSN()+"]"+
                        " [" + pmoReq.getUserName()+"]"+
                        " [" + pmoReq.getUserID() +"]"+
                        " [ DATABASE ] [ERROR] [SEVERITY 1]"
                        + " PMOServlet.doPut()(1) Error:"+sqlEx.getErrorCode()+": "
                        +sqlEx.toString());

                mPmoLogger.println("/*");
                sqlEx.printStackTrace();
                mPmoLogger.println("*/");
            }
        }
        catch(java.sql.SQLException sqlEx)
        {
            // SQL errors escaping the loop are logged and reported to the client with the vendor
            // code.
            mPmoLogger.println("[" + new java.util.Date() + "]" +
                    " [" + pmoReq.getDSN()+"]"+
                    " [" + pmoReq.getUserName()+"]"+
                    " [" + pmoReq.getUserID() +"]"+
                    " [ DATABASE ] [ERROR] [SEVERITY 1]"
                    +" PMOServlet.doPut()(2) Error:"+sqlEx.getErrorCode()+": "
                    +sqlEx.toString());

            serialResult.setData(resultSets.getTransId(),
                    resultSets.getError(),
                    resultSets.getVectorOfPmoResults());
            if(!isMSPImport)
            {
                sendResponse(os,serialResult,sqlEx);
            }
            mPmoLogger.println("/*");
            sqlEx.printStackTrace();
            mPmoLogger.println("*/");
        }
        catch(Exception ex)
        {
            // Any other failure, such as a NumberFormatException from an error code or a runtime
            // error, is logged, rolled back and reported through a PmoException built from its
            // text, since sendResponse handles only PmoException and SQLException.
            mPmoLogger.println("[" + new java.util.Date() + "]" +
                    " [" + pmoReq.getDSN()+"]"+
                    " [" + pmoReq.getUserName()+"]"+
                    " [" + pmoReq.getUserID() +"]"+
                    " [ DATABASE ] [ERROR] [SEVERITY 1]"
                    +" PMOServlet.doPut()(3) Error:"+ex.getMessage()+": "
                    +ex.toString());

            // Roll back and return the error, as for a PmoException
            try { if (con != null) con.rollback(); }
            catch(java.sql.SQLException sqlEx) { mPmoLogger.println(sqlEx.toString()); }
            serialResult.setData(resultSets.getTransId(),
                    resultSets.getError(),
                    resultSets.getVectorOfPmoResults());
            if (!isMSPImport)
            {
                sendResponse(os,serialResult,new PmoException(ex.toString()));
            }

            mPmoLogger.println("/*");
            ex.printStackTrace();
            mPmoLogger.println("*/");

        }
        finally
        {
            // Closed here only when no MSP reply already closed it; closing finishes a gzip or
            // deflate stream so the client gets a complete body.
            if (!isMSPImport)
            {
                os.flush();
                os.close();
            }
            // Takes the connection object the Query holds, then closes the Query and returns that
            // object to its pool, on every path including the early MSP return.
            if (query != null) conObject = query.getConnectionObject();
            cleanup(conPool, conObject,	query);
        }
    }

    /**
     * Picks gzip or deflate by substring match on Accept-Encoding, with gzip winning when both
     * appear and the Zip header forcing gzip; it sets Content-Encoding to match and otherwise
     * writes uncompressed.
     */
    private java.io.DataOutputStream getResponseDataOutputStream(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException
    {
        String t = req.getHeader("Accept-Encoding");
        t = t == null ? "" : t;
        t = isGZipped(req) ? "gzip" : t;

        try
        {
            // Must precede any body output; if the container rejects the call, the exception is
            // ignored and the default buffer is kept.
            res.setBufferSize(8192);
        }
        catch (Exception e)
        {}
        OutputStream os = null;
        if (t.indexOf("gzip") > -1)
        {
            res.setHeader("Content-Encoding", "gzip");
            os = new GZIPOutputStream(res.getOutputStream());
        }
        else if (t.indexOf("deflate") > -1)
        {
            res.setHeader("Content-Encoding", "deflate");
            os = new DeflaterOutputStream(res.getOutputStream());
        }
        else os = res.getOutputStream();

        return new DataOutputStream(os);
    }

    /**
     * getMailboxDefault
     *
     * Returns the default mailbox
     *
     * @return Default mailbox
     */
    public final java.lang.String getMailboxDefault()
    {
        // "Inbox" is returned when configuration is absent or not initialized.
        java.lang.String __mbd = "Inbox";
        if ((sConfig != null) && (sConfig.isInitialized()))
        {
            __mbd = sConfig.getMailboxDefault();
        }
        return __mbd;
    }
}
