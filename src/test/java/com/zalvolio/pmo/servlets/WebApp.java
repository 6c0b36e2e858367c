package com.zalvolio.pmo.servlets;

import com.zalvolio.pmo.comm.PmoNonSerialResultSets;
import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoResultSets;
import com.zalvolio.pmo.comm.PmoSPRequest;
import com.zalvolio.servutil.ServletConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** The real web.xml in an embedded Jetty, started once for all tests, and a client for it. */
public final class WebApp
{
	private static String url;

	private WebApp() {}

	public static synchronized String url() throws Exception
	{
		if (url == null)
		{
			Server server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			server.setHandler(context);
			server.start();
			url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return url;
	}

	public static PmoRequests batch(String user)
	{
		PmoRequests requests = new PmoRequests();
		requests.setDSN("PMOFFICE");
		requests.setUserName(user);
		requests.setUserID("");
		return requests;
	}

	/** An SP_I_POOL insert under temp id %1, whose new id later requests of the batch may use. */
	public static PmoSPRequest insertPool(String name, String poolType)
	{
		PmoSPRequest insert = new PmoSPRequest(2, "%1", "SP_I_POOL");
		insert.addStr("NAME", name);
		insert.addStr("PASSWORD", "pw");
		insert.addInt("POOL_TYPE", poolType);
		return insert;
	}

	/** Sends a batch as the desktop client does and reads the answer back. */
	public static PmoResultSets send(PmoRequests requests) throws Exception
	{
		ServletConnection con = new ServletConnection(url(), "PMOServlet");
		con.setDoOutput(true);
		con.setRequestMethod("PUT");
		requests.writeDataToOutputStream(con.getDataOutputStream());
		con.closeDataOutputStream();
		PmoNonSerialResultSets answer = new PmoNonSerialResultSets();
		answer.readDataFromInputStream(con.getDataInputStream());
		return answer.getPmoResultSets();
	}

	public interface Wrap<T>
	{
		T apply(T stream) throws Exception;
	}

	/** Sends a batch compressed as the headers say, and inflates the answer. */
	public static PmoResultSets send(PmoRequests requests, Wrap<OutputStream> compress,
			Wrap<InputStream> inflate, String... headers) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(url() + "/PMOServlet").openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("PUT");
		for (int i = 0; i < headers.length; i += 2)
			con.setRequestProperty(headers[i], headers[i + 1]);
		OutputStream out = compress.apply(con.getOutputStream());
		requests.writeDataToOutputStream(new DataOutputStream(out));
		out.close();
		PmoNonSerialResultSets answer = new PmoNonSerialResultSets();
		answer.readDataFromInputStream(new DataInputStream(inflate.apply(con.getInputStream())));
		return answer.getPmoResultSets();
	}

	public static String get(String query) throws Exception
	{
		try (InputStream in = new URL(url() + "/PMOServlet" + query).openStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	public static Connection database() throws Exception
	{
		return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3307/pmo", "pmo", "pmo");
	}

	/** The first column of the first row, or null. */
	public static String value(String sql) throws Exception
	{
		try (Connection con = database(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql))
		{
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** The value of the query once it equals the expected one, or after five seconds. */
	public static String await(String sql, String expected) throws Exception
	{
		String value = value(sql);
		for (int i = 0; i < 50 && !expected.equals(value); i++)
		{
			Thread.sleep(100);
			value = value(sql);
		}
		return value;
	}

	public static void execute(String sql) throws Exception
	{
		try (Connection con = database(); Statement st = con.createStatement())
		{
			st.execute(sql);
		}
	}
}
