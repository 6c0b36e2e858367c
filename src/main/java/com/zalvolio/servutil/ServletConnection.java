/*
 * Wraps one HttpURLConnection to a servlet URL and hands out its streams. Each getter opens its
 * stream on first use, wraps it as needed and caches it in a field, so later calls return the same
 * object. Each close method closes its stream and clears the field. Setters forward to the
 * connection, and without one they only print to standard error. Request settings must come before
 * the first stream is opened, and the body is written and closed before getInputStream reads the
 * response. Caught failures are printed to standard error and give a null result.
 */
package com.zalvolio.servutil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ServletConnection {
	/**
	 * Stays null when a constructor got a null part or the URL could not be opened.
	 */
	private HttpURLConnection     m_urlcon  = null;
	private InputStream           m_input   = null;
	private OutputStream          m_output  = null;
        private BufferedReader        m_reader  = null;
        private BufferedWriter        m_writer  = null;
        private DataOutputStream      m_dataoutput = null;
        private DataInputStream       m_datainput  = null;
 
	/**
	 * Builds on the cached stream from getOutputStream and encodes characters in the platform
	 * default charset. Text may stay in the buffer until closeBufferedWriter flushes it.
	 */
	public BufferedWriter getBufferedWriter()
	{
		if (m_writer != null)
			return m_writer;
		try
		{
			getOutputStream();
			if (m_output != null)
				m_writer= new BufferedWriter(new OutputStreamWriter(m_output));
		}
		catch (Exception e)
		{
			System.err.println("\n ServletConnection:  \n\"getBufferedWriter\" failed:\n" + e.toString() + "\n");
			m_writer = null;
		}
		return m_writer;
	}


        public void closeBufferedReader()
	{
		if (m_reader != null)
                  try {

                   m_reader.close();
                   m_reader = null;
                    }
                 catch( IOException e)
		{
			System.err.println("\n ServletConnection:  \n\"closeBufferedReader\" failed:\n" + e.toString() + "\n");
		}

	}

	public void setUseCaches(boolean key)
	{
		if (m_urlcon != null)
			m_urlcon.setUseCaches(key);
		else
	        System.err.println("\n ServletConnection:  \n\"setDoInput\" failed: no connection \n");
	}

	/**
	 * Returns null when the URL is malformed or cannot be opened. A malformed URL leaves
	 * webServlet null, and the second try catches the failure that follows. openConnection does
	 * not contact the server.
	 */
	public  HttpURLConnection getServletConnection(String slocation) 
    {

       URL webServlet = null;
       HttpURLConnection con  =null;
        try 
        {
            webServlet = new URL(slocation);
        } 
        catch (MalformedURLException e) 
        {
          System.err.println("\n ServletConnection:  \n\"getServletConnection\" failed: new URL \n" + e.toString());
        }
     
        try 
        {
           con = (HttpURLConnection)webServlet.openConnection();
        } 
        catch (Exception e) 
        {
           System.err.println("\n ServletConnection:  \n\"getServletConnection\" failed: openConnection \n" + e.toString());
        }
        return con;
    }



 	public void setDefaultUseCaches(boolean key)
	{
		if (m_urlcon != null)
			m_urlcon.setDefaultUseCaches(key);
		else
	        System.err.println("\n ServletConnection:  \n\"setDefaultUseCaches\" failed: no connection \n");
	}
	
	/**
	 * Must come before the first stream request, since HttpURLConnection refuses request
	 * properties once it is connected.
	 */
	public void setRequestProperty(String key, String value)
	{
		if (m_urlcon != null)
			m_urlcon.setRequestProperty(key,value);
		else
	        System.err.println("\n ServletConnection:  \n\"setRequestProperty\" failed: no connection \n");
	}

	public void setDoInput(boolean key)
	{
		if (m_urlcon != null)
			m_urlcon.setDoInput(key);
		else
	        System.err.println("\n ServletConnection: \n\"setDoInput\" failed: no connection \n");
	}

        /**
         * The first call sends the request, with anything written to the output stream, and reads
         * the response. An IOException, such as one from an HTTP error status, is printed and
         * gives null, and the next call tries again.
         */
        public InputStream getInputStream()
	{
		if (m_input != null)
			return m_input;
		try
		{
			m_input = m_urlcon.getInputStream();
		}
		catch (IOException e)
		{
			System.err.println("\n ServletConnection:  \n\"getInputStream\" failed:\n" + e.toString() + "\n");
			m_input = null;
		}
		return m_input;
	}

        /**
         * The field is cleared only when the close succeeds, so after a failure getOutputStream
         * keeps returning the same stream.
         */
        public void closeOutputStream()
		{
			if (m_output != null)
                      try {
                          m_output.flush();
                          m_output.close();
                          m_output = null;
                      }
                       catch (IOException e)
                    {
			System.err.println("\n ServletConnection:  \n\"closeOutputStream\" failed:\n" + e.toString() + "\n");
                      }

		}

        public  ServletConnection(HttpURLConnection connect)
	{

            m_urlcon = connect;
    
	}



	public  ServletConnection(String protocol, String host, String port, String path, String name)
    {
		if ((protocol  == null)   ||
			(host      == null)   ||
			(path      == null)   ||
			(name      == null) )
            return;

		StringBuffer cbuf = new StringBuffer();
		cbuf.append(protocol);
		cbuf.append(host);
		if (port != null )
		  cbuf.append(":" + port);
		cbuf.append(path);
		cbuf.append(name);
        m_urlcon = getServletConnection(cbuf.toString());
        
	}

	public  ServletConnection(String strURL, String sname) 
	{
		StringBuffer sbuf = new StringBuffer(strURL);
		sbuf.append("/" + sname);
        m_urlcon = getServletConnection(sbuf.toString());
    }

	/**
	 * HttpURLConnection gives an output stream only after setDoOutput(true); without it, the
	 * ProtocolException is printed and null is returned. Opening the stream fixes the request
	 * settings, so the setters must be called first.
	 */
	public OutputStream getOutputStream()
	{
		if (m_output != null)
			return m_output;
		try
		{
			m_output = m_urlcon.getOutputStream();
		}
		catch (IOException e)
		{
			System.err.println("\n ServletConnection:  \n\"getOutputStream\" failed:\n" + e.toString() + "\n");
			m_output = null;
		}
		return m_output;
	}

        /**
         * Wraps the cached raw input stream. When there is no input, the field stays null and null
         * is returned.
         */
        public DataInputStream getDataInputStream()
	{
		if (m_datainput != null)
			return m_datainput;
		try
		{
		   if (getInputStream() != null)
		       m_datainput = new DataInputStream(m_input);
                   return m_datainput;
		}
		catch (Exception e)
		{
			System.err.println("\n ServletConnection: \n\"getDataInputStream\" failed:\n" + e.toString() + "\n");
                        return null;
		}

	}




	/**
	 * Closing the wrapper also closes the raw output it wraps.
	 */
	public void closeDataOutputStream()
	{
		if (m_dataoutput != null)
                try
	        {
                  m_dataoutput.flush();
                  m_dataoutput.close();
                  m_dataoutput = null;
                }
                catch (Exception e)
             	{
			System.err.println("\n ServletConnection:  \n\"closeDataOutputStream\" failed:\n" + e.toString() + "\n");
        	}
		}

	public void closeDataInputStream()
	{
		if (m_datainput != null)
            try
	        {
                  m_datainput.close();
                  m_datainput = null;
                }
                catch (Exception e)
             	{
			System.err.println("\n ServletConnection:  \n\"closeDataInputStream\" failed:\n" + e.toString() + "\n");
        	}
		}

        /**
         * Reads characters in the platform default charset from the cached raw input stream.
         * Returns null when the response cannot be opened.
         */
        public BufferedReader getBufferedReader()
	{
		if (m_reader != null)
			return m_reader;
		try
		{
                  getInputStream();
                  if (m_input != null)
                    {
                   m_reader = new BufferedReader(new InputStreamReader(m_input));
                    }
        }
		catch (Exception e)
		{
			System.err.println("\n ServletConnection:  \n\"getBufferedReader\" failed:\n" + e.toString() + "\n");
			m_reader = null;
		}
		return m_reader;

	}

        /**
         * HttpURLConnection rejects methods that are not valid for HTTP, and any change once
         * connected, with a ProtocolException that is printed here.
         */
        public void setRequestMethod(String method)
	{
		if (m_urlcon != null)

         {
          try
            {
              m_urlcon.setRequestMethod(method);
            }
          catch(ProtocolException e)
             	{
			System.err.println("\n ServletConnection:  \n\"setRequestMethod\" failed:\n" + e.toString() + "\n");
        	}
         }
		else
	        System.err.println("ServletConnection:  \n\"setRequestProperty\" failed: no connection \n");
	}

        /**
         * Needed before getOutputStream for a request body; HttpURLConnection then sends POST
         * instead of GET.
         */
        public void setDoOutput(boolean key)
	{
		if (m_urlcon != null)
			m_urlcon.setDoOutput(key);
		else
	        System.err.println("\n ServletConnection:  \n\"setDoOutput\" failed: no connection \n");
	}

        /**
         * Shares m_output with getOutputStream, so bytes written through either one go out in the
         * order of the calls.
         */
        public DataOutputStream getDataOutputStream()
	{
		if (m_dataoutput != null)
			return m_dataoutput;
		try
		{
			 if (getOutputStream() != null)
			     m_dataoutput = new DataOutputStream(m_output);
                         return m_dataoutput;
		}

	        catch (Exception e)
	    {
			System.err.println("\n ServletConnection:  \n\"getDataOutputStream\" failed:\n" + e.toString() + "\n");
                        return null;
		}

	}
        public void setAllowUserInteraction(boolean key)
	{
		if (m_urlcon != null)
			m_urlcon.setAllowUserInteraction(key);
		else
	        System.err.println("\n ServletConnection:  \n\"setAllowUserInteraction\" failed: no connection \n");
	}



        /**
         * The field stays set if flushing or closing fails.
         */
        public void closeBufferedWriter()
	{
		if (m_writer != null)
                  try {
                   m_writer.flush();
                   m_writer.close();
                   m_writer = null;
                    }
                 catch( IOException e)
		{
			System.err.println("\n ServletConnection:  \n\"closeBufferedWriter\" failed:\n" + e.toString() + "\n");
		}
	}

        /**
         * The streams from getDataInputStream and getBufferedReader read from this same stream, so
         * closing it leaves them unusable.
         */
        public void closeInputStream()
	{
		if (m_input != null)
                  try {
                   m_input.close();
                   m_input = null;
                    }
                 catch( IOException e)
		{
			System.err.println("\n ServletConnection:  \n\"closeInputStream\" failed:\n" + e.toString() + "\n");
		}

          }

      }
