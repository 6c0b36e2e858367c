package com.zalvolio.servutil.jdbc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import java.util.Base64;

/**
 * <p>Title: PMOUPSet.java</p>
 * <p>Description: This class provides the encryption and decription
 * capabilities for the password and username during the connection
 * to the database.</p>
 */
public class PMOUPSet {

  /**
   * Constructor
   */
  public PMOUPSet() {
  }

  /**
   * Description:	This method generates an encrypted String from the key.
   * @param key		: Key
   * @param value	: String method.
   * @returns String: desired value.
   */
  public String encrypt(Key key, String value) {
    byte[] ret_value = null;
    try {
      Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      ret_value = cipher.doFinal(value.getBytes("UTF-8"));

      return Base64.getEncoder().encodeToString(ret_value);
    }
    catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (NoSuchPaddingException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (InvalidKeyException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (IllegalBlockSizeException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (BadPaddingException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
  }

  /**
   * is the method that actually generates the key and stores it
   * as a serialized object in the key.txt file.
   */
  public void generateWriteKey() {
    ObjectOutputStream out = null;
    try {
      /** Generate a DES key */
      KeyGenerator KG = KeyGenerator.getInstance("DES");
      System.out.println("Using algorithm " + KG.getAlgorithm());
      Key mykey = KG.generateKey();
      out = new ObjectOutputStream(new FileOutputStream(
          "com/zalvolio/servutil/jdbc/key.txt"));
      out.writeObject(mykey);
      out.flush(); /** generate the output in the key file */
    }

    catch (NoSuchAlgorithmException e) {
      System.out.println(e.getMessage());
    }
    catch (IOException e) {
      System.out.println(e.getMessage());
    }

    finally {
      if (out != null) {
        try {
          out.close();
        }
        catch (IOException e) {}
      }
    }
  }

  /**
   * reads the key from the key.txt resource and returns the key when the
   * getKey method is called
   * @returns Key, or null if it cannot be read
   */
  public Key getKey() {
    Key mykey = null;
    InputStream in_here = null;
    ObjectInputStream in = null;
    try {
      ClassLoader loader = getClass().getClassLoader();
      if (loader != null) {
        in_here = loader.getResourceAsStream(
            "com/zalvolio/servutil/jdbc/key.txt");
      }
      else {
        in_here = ClassLoader.getSystemResourceAsStream(
            "com/zalvolio/servutil/jdbc/key.txt");
      }
      in = new ObjectInputStream(in_here);
      mykey = (Key) in.readObject();

    }
    catch (IOException err) {
      System.out.println(err.getMessage());
      mykey = null;
    }

    catch (Exception err) {
      System.out.println(err.getMessage());
      mykey = null;
    }

    finally {
      if (in_here != null) {
        try {
          in_here.close();
        }
        catch (IOException err) {}
      }
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException err) {}
      }
    }
    return mykey;
  }

  /**
   * When a key is sent to this method along with the String
   * encrypted data this method returns the String descrypted
   * buffer
   * @param key
   * @param value encrypted buffer
   * @returns String
   */
  public String decrypt(Key key, String value) {
    try {
      Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, key);
      byte[] temp = Base64.getDecoder().decode(value);
      byte[] ret_value = cipher.doFinal(temp);

      return new String(ret_value, "UTF-8");
    }
    catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (NoSuchPaddingException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (InvalidKeyException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (IllegalBlockSizeException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (BadPaddingException e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      return null;
    }
  }
}
