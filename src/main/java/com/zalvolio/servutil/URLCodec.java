/*
 * Converts strings to and from a form-style percent encoding: letters, digits and "-_.*" pass
 * through, space becomes '+', and any other character is emitted as an uppercase %XX escape for
 * each of its bytes in the platform default charset. Decoding reverses '+' and the escapes, then
 * reinterprets the resulting byte values with the default charset.
 */
package com.zalvolio.servutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

public class URLCodec  {
  /**
   * Codes above 255 read as clear, so such characters are always escaped.
   */
  private static BitSet dontNeedEncoding = new BitSet(256);
  /**
   * Equals 32; subtracting it turns the lowercase a-f from Character.forDigit into A-F.
   */
  private static final int caseDiff = ('a' - 'A');

  static {
    for (int x = 'a'; x <= 'z'; ++x) {
      dontNeedEncoding.set(x);
    }
    for (int x = 'A'; x <= 'Z'; ++x) {
      dontNeedEncoding.set(x);
    }
    for (int x = '0'; x <= '9'; ++x) {
      dontNeedEncoding.set(x);
    }
    dontNeedEncoding.set(' ');
    dontNeedEncoding.set('-');
    dontNeedEncoding.set('_');
    dontNeedEncoding.set('.');
    dontNeedEncoding.set('*');
  }
  private URLCodec () {};

  public synchronized static String encode(String s)  {
    if (s == null || s.length () == 0) {
      return  "";
    }
    int eightBytes = 10;
    StringBuffer buffer = new StringBuffer(s.length ());
    ByteArrayOutputStream buf = new ByteArrayOutputStream(eightBytes);
    OutputStreamWriter writer = new OutputStreamWriter(buf);
    for (int x = 0; x < s.length (); x++) {
      char c = s.charAt(x);
      if (dontNeedEncoding.get(c))  {
        if (c == ' ') {
          c = '+';
        }
        buffer.append(c);
      }
      else {
        try {
          // Flushing pushes this character's default-charset bytes into buf, which is reset after
          // each character. Under UTF-8, 'é' gives %C3%A9.
          writer.write(c);
          writer.flush();
        }
        catch(IOException e) {
          buf.reset();
          continue;
        }
        byte[] ba = buf.toByteArray();
        for (int j = 0; j < ba.length; j++) {
          buffer.append('%');
          char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
          if (Character.isLetter(ch)) {
            ch -= caseDiff;
          }
          buffer.append(ch);
          ch = Character.forDigit(ba[j] & 0xF, 16);
          if (Character.isLetter(ch)) {
            ch -= caseDiff;
          }
          buffer.append(ch);
        }
        buf.reset();
      }
    }
    return  buffer.toString();
  }
  public synchronized static String decode(String s)  {
    if (s == null || s.length () == 0) {
      return  "";
    }
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < s.length (); i++) {
      char c = s.charAt(i);
      switch (c)
      {
        case '+':
          result.append(' ');
          break;
        case '%':
          try {
                        // "%41" appends 'A', one char per escaped byte; a malformed or truncated
                        // escape appends nothing, yet i still skips two characters.
                        result.append((char)(Integer.parseInt(s.substring (i + 1 , i + 3),16)));
          } catch (java.lang.NumberFormatException | StringIndexOutOfBoundsException ex) {
            System.out.println("Error: Number format exception in > " + s);
          }
          i += 2;
          break;
        default:
          result.append(c);
      }
    }
    String decoded = result.toString();
    byte bytes[] = null;
    try  {  
            
     // ISO-8859-1 maps each char 0-255 back to one byte, so the default-charset String rebuilds
     // multi-byte characters.
     bytes = decoded.getBytes("8859_1");
          
     }  catch (Exception ex)  {
            System.out.println("/*");
            ex.printStackTrace();
            System.out.println("*/");
     } 
    return new String(bytes);
  }

  
}
