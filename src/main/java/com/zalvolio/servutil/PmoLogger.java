/*
 * Writes log lines either to a file opened for appending or to standard output. The file is used
 * only when the constructor is asked for local logging with a name and the file opens; otherwise
 * every line goes to System.out. destroy closes the file streams.
 */
package com.zalvolio.servutil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class PmoLogger
{

  boolean individualFile = false;
  String filename = null;

  PrintWriter writer = null;
  FileOutputStream os = null;

  public PmoLogger(boolean local, String aFilename)
  {
    try
    {
      if (local && aFilename != null)
      {
        os = new FileOutputStream(aFilename,true);
        writer = new PrintWriter(os,true);
        // Set only after both streams exist, so a file that fails to open falls back to standard
        // output.
        individualFile = local;
      }
    }
    catch(FileNotFoundException fnfe)
    {
      System.out.println(fnfe.getMessage());
    }
  }

  public PmoLogger()
  {
    individualFile = false;
  }

  public void destroy()
  {
    finalize();
  }

  protected void finalize()
  {
    try
    {
      if (os != null)
      {
        try
        {
          os.close();
        }
        catch(IOException ioe)
        {
          // Ignore this exception.
        }
      }

      if (writer != null)
        try
        {
          writer.close();
        }
        catch (Exception exc)
        {
          // Ignore this exception.
        }
      super.finalize();
    }
    catch (Throwable t)
    {
      System.out.println(t.getMessage());
    }
  }

  public void println(String s)
  {
    if (individualFile)
    {
      if (writer != null)
      {
        writer.println(s);
        writer.flush();
      }
    }
    else
      System.out.println(s);
  }
}
