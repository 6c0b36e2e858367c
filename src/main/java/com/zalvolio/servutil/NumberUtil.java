/*
 * Static parsers turn text into a boolean, float, long, double or int, and return the caller's
 * default when parsing throws, including for null text.
 */
package com.zalvolio.servutil;

public final class NumberUtil
{
  public static boolean parseBoolean( String sVal, boolean defVal )
  {
    boolean result = defVal;
    try
    {
      // Boolean.valueOf gives true only for "true" in any case, and false for anything else, null
      // included.
      result = Boolean.valueOf( sVal ).booleanValue();
    }
    catch(Throwable t)
    {
    }
    return result;
  }

  public static float parseFloat( String sVal, float defVal)
  {
    float result = defVal;
    try
    {
      result = Float.parseFloat( sVal );
    }
    catch(Throwable t)
    {
    }
    return result;
  }

  public static long parseLong( String sVal, long defVal )
  {
    long result = defVal;
    try
    {
      result = Long.parseLong( sVal );
    }
    catch(Throwable t)
    {
    }
    return result;
  }

  public static double parseDouble( String sVal, double defVal )
  {
    double result = defVal;

    try
    {
      result = Double.parseDouble( sVal );
    }
    catch (Throwable t)
    {
    }

    return result;
  }

  public static int parseInteger( String sVal, int defVal )
  {
    int result = defVal;
    try
    {
      try
      {
        // Only this parser trims, so " 42 " gives 42 here. The inner catch covers null and
        // malformed text.
        result = Integer.parseInt( sVal.trim() );
      }
      // Ignore this exception
      catch ( Exception nfe )
      {
      }
    }
    catch ( Throwable t )
    {
    }
    return( result );
  }
}
