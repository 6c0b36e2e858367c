package com.zalvolio.servutil.jdbc;

import com.sun.crypto.provider.SunJCE;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Security;
import java.util.Properties;

/**
 * <p>Description: Command line tool that encrypts or decrypts the
 * password stored in the ConnectionPool.ini file used for the
 * connection to the database.</p>
 */
class PMOUPMain {

  /**
   * Properties loaded from the ConnectionPool.ini file.
   */
  private static Properties Con_file;

  /**
   * Represents the user name.
   */
  private static String m_Username;

  /**
   * Represents the user password.
   */
  private static String m_Password;

  /**
   * Represents flag for encryption.
   */
  private static String m_ENC;

  /**
   * Description 		: This method is responsible for saving the
   * changes that happen during the decryption method.
   * @param fname	: File name
   * @param search_string	: search string to determine if the key is in
   * the current line.
   * @param with		: value written after the key.
   * @return void.
   */
  private void SetConfigDec(String fname, String search_string, String with) throws
      Exception {
    StringBuffer buff_fill = new StringBuffer();
    String strInputLine = null;
    FileReader finp = null;
    FileWriter fout = null;
    File ff = null;
    strInputLine = "a";
    ff = new File(fname);
    try {
      finp = new FileReader(ff);
      if (finp == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            fname + "' not found");
      }
      BufferedReader buffReader = new BufferedReader(finp);
      if (buffReader == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            fname + "' not found");
      }
      /** rewrites the ENC flag and the line holding the searched key **/
      while ( (strInputLine = buffReader.readLine()) != null) {
        int index_1 = strInputLine.indexOf("ENC");
        int idx = strInputLine.indexOf(search_string);
        /** only a line that starts with the key is rewritten **/
        if (index_1 == 0) {
          strInputLine = "ENC=";
          buff_fill.append(strInputLine);
          buff_fill.append("NO\n");
        }
        else if (idx == 0) {
          strInputLine = strInputLine.substring(0,
              idx + search_string.length() + 1);
          buff_fill.append(strInputLine);
          try {
            buff_fill.append(with);
            buff_fill.append("\n");
          }
          catch (Exception ee) {
            ee.printStackTrace();
          }
        }
        else {
          buff_fill.append(strInputLine);
          buff_fill.append("\n");
        }
      }
      buffReader.close();
      finp.close();
    }
    catch (IOException io) {
      io.printStackTrace();
      throw io;
    }
    /** writes to the file **/
    try {
      fout = new FileWriter(ff);
      if (fout == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            fname + "' not found");
      }
      BufferedWriter buffOut = new BufferedWriter(fout);
      if (buffOut == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            fname + "' not found");
      }
      String output = buff_fill.toString();
      buffOut.write(output);
      buffOut.flush();
      fout.close();
      buffOut.close();
    }
    catch (IOException io) {
      io.printStackTrace();
    }

    finally {
      try {
        if (finp != null) {
          finp.close();
        }
        if (fout != null) {
          fout.close();
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Description 		: This method is responsible for loading the
   * ConnectionPool.ini file from the file system.
   * @param filename	: File name
   * @returns boolean
   */
  private boolean loadConfig(String filename) throws Exception {
    InputStream infile = null;
    boolean blnReturn = false;
    File ff = new File(filename);
    infile = new FileInputStream(ff);
    if (infile == null) {
      throw new Exception("ConnectionPool configuration file '" +
                          filename + "' not found");
    }
    try {
      // Read connection pool definition file
      Con_file = new Properties();
      Con_file.load(infile);
      m_Username = consume(Con_file, "User");
      m_Password = consume(Con_file, "Password");
      m_ENC = consume(Con_file, "ENC");
      blnReturn = true;
    }
    finally {
      if (infile != null) {
        try {
          infile.close();
        }
        catch (Exception ignored) {}
      }
    }
    return blnReturn;
  }

  /**
   * Constructor
   */
  public PMOUPMain() {
    Security.addProvider(new SunJCE());
  }

  /**
   * Description 		: This method is responsible for saving the
   * changes that happen during the decryption method.
   * @param fname		: fully quallified file name
   * @param ancr		: name of the key whose value is replaced.
   * @param value	: encrypted value to decrypt.
   * @return void.
   */
  private void DecString(File fname, String ancr, String value) {
    PMOUPSet t = new PMOUPSet();
    String dec_val = t.decrypt(t.getKey(), value);
    /** without a key nothing is decrypted, and the file stays as it is **/
    if (dec_val == null) {
      throw new IllegalStateException("The password could not be decrypted; " +
                                      fname.getAbsolutePath() + " is left as it is");
    }
    try {
      SetConfigDec(fname.getAbsolutePath(), ancr, dec_val);
    }
    catch (Exception io) {
      System.out.println("Error wirtting to file" + fname.getAbsolutePath());
    }
  }

  /**
   * get the password as read from the file.
   * @return String
   */
  private static String getPassWord() {
    return m_Password;
  }

  /**
   *  Description 	: Decrypt password from file
   */
  private void PMODecrypt(File fname) {
    try {
      if (!loadConfig(fname.getAbsolutePath())) {
        System.out.println("ConnectionPool configuration file '" +
                           fname.getAbsolutePath() + "' not found");
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    DecString(fname, "Password", this.getPassWord());
  }

  /**
   * Description 	: Returns the desired value
   * @returns String.
   */
  private static String consume(Properties p, String t) {
    String s = null;
    if ( (p != null) && (t != null)) {
      s = p.getProperty(t);
    }
    return s;
  }

  /**
   * Description 	: Writes the encrypted value into the file
   * @param file					: file name
   * @param original		: key to be searched
   * @param enc_three				: encrypted value written after the key
   * @returns void.
   */
  private void SetConfigEnc(String file, String original, String enc_three) throws
      Exception {
    boolean result = false;
    Integer number;
    StringBuffer buff = new StringBuffer();
    String strInputLine = null;
    FileReader finp = null;
    FileWriter fout = null;
    File ff = null;
    strInputLine = "a";
    ff = new File(file);
    try {
      finp = new FileReader(ff);
      if (finp == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            file + "' not found");
      }
      BufferedReader buffReader = new BufferedReader(finp);
      if (buffReader == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            file + "' not found");
      }
      while ( (strInputLine = buffReader.readLine()) != null) {
        int index_1 = strInputLine.indexOf("ENC");
        int idx = strInputLine.indexOf(original);
        /** only a line that starts with the key is rewritten **/
        if (index_1 == 0) {
          strInputLine = "ENC=";
          buff.append(strInputLine);
          buff.append("YES\n");
        }
        else if (idx == 0) {
          strInputLine = strInputLine.substring(0,
              idx + original.length() + 1);
          buff.append(strInputLine);
          buff.append(enc_three);
          System.out.println("Lineread: " + strInputLine);
          System.out.println("value2: " + enc_three);
          buff.append("\n");
        }
        else {
          buff.append(strInputLine);
          buff.append("\n");
        }
      }
      buffReader.close();
      finp.close();
    }
    catch (IOException io) {
      io.printStackTrace();
      throw io;
    }
    try {
      fout = new FileWriter(ff);
      if (fout == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            file + "' not found");
      }
      BufferedWriter buffOut = new BufferedWriter(fout);
      if (buffOut == null) {
        throw new Exception("ConnectionPool configuration file '" +
                            file + "' not found");
      }
      String output = buff.toString();
      buffOut.write(output);
      buffOut.flush();
      buffOut.close();
      fout.close();
    }
    catch (IOException io) {
      io.printStackTrace();
    }

    finally {
      try {
        if (finp != null) {
          finp.close();
        }
        if (fout != null) {
          fout.close();
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Changes the string binary  into int.
   * @param   binary parameters.
   * @returns integer value.
   **/
  private static int ByteToInt(String b) {
    int i = 0;
    int o = b.length() - 1;
    double result = 0;
    for (; o >= 0; o--) {
      if (b.charAt(o) == '1') {
        result += Math.pow(2, i);
      }
      i++;
    }
    return (int) result;
  }

  /**
   * Creates an instance of PMOUPMain class and
   * calls the Constructor to initialize.
   * args[0] = DEC
   * args[1] = file name (fully quallified)
   * @param args
   * @returns void.
   */
  public static void main(String[] args) {
    File f = null;
    if (args.length == 2) {
      if (args[0].compareTo("DEC") == 0) {
        try {
          f = new File(args[1]);
        }
        catch (Exception e) {
          System.out.println("Error opening file: " + f.getAbsolutePath());
          e.printStackTrace();
        }
        try {
          PMOUPMain proj = new PMOUPMain();
          proj.PMODecrypt(f);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        System.exit(0);
      }
    }
    else {
      BufferedReader InStream = new BufferedReader(new
          InputStreamReader(System.in));
      System.out.println("**************PMOffice Enterprise*****************");
      System.out.println(
          "This program is used to encrypt the username and password");
      System.out.println(
          "for the user that connects to the database from the webapplication.");
      System.out.println(
          "This information is found in corresponding ConnectionPool.ini file.");
      System.out.println(
          "The program allows only encryption.  There is no decryption provided");
      System.out.println("in order to prevent the missuse of the program.");
      System.out.println(
          "Once the username and password have been encrypted, you need to set");
      System.out.println(
          "the ENC property to YES in the ConnectionPool.ini file.  If this is not set");
      System.out.println(
          "then the connection manager will not know that it has to decrypt the username and password.");
      System.out.println(
          "If you wish not to encrypt the username and password, then set the property");
      System.out.println(
          "ENC to NO and set the User and Password to the intended values.");
      System.out.println("");
      System.out.println("Do you wish to continue with the encryption? (y/n)");
      String fname = null;
      try {
        /** reads from System.In **/
        String answer = InStream.readLine();
        if (answer.startsWith("Y") || answer.startsWith("y")) {
          System.out.println(
              "Enter the fully qualified name of the connection pool ini file.");
          System.out.println(
              "e.g. D:\\PMOWebApp\\pool\\ConnectionPool.ini or /usr/PMOWebApp/pool/ConnectionPool.ini");
          fname = InStream.readLine();
          f = new File(fname);
        }
        else {
          System.exit(0);
        }
      }
      catch (IOException i) {
        System.out.println("Error reading File\n");
        i.printStackTrace();
      }
      try {
        PMOUPMain proj = new PMOUPMain();
        proj.PMOEncrypt(f);
        System.out.println("User and Password have been encrypted.");
        System.exit(0);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Description 		: This method is responsible for encrypting the
   * value property in the given file name.
   * @param fname	: File to update.
   * @param ancr		: name of the key whose value is replaced.
   * @param value	: String value.
   * @return void.
   */
  private void EncString(File fname, String ancr, String value) {
    PMOUPSet t = new PMOUPSet();
    t.generateWriteKey();
    String enc = t.encrypt(t.getKey(), value);
    /** without a key nothing is encrypted, and the file stays as it is **/
    if (enc == null) {
      throw new IllegalStateException("The password could not be encrypted; " +
                                      fname.getAbsolutePath() + " is left as it is");
    }
    String ds = t.decrypt(t.getKey(), enc);
    try {
      SetConfigEnc(fname.getAbsolutePath(), ancr, enc);
    }
    catch (Exception io) {
      System.out.println("Error wirtting to file" + fname.getAbsolutePath());
    }
  }

  /**
   * Get the user name as read from the file.
   * @returns String.
   */
  private static String getName() {
    return m_Username;
  }

  /**
   * Description 	: Decrypt user name
   * Takes one parameter
   */
  private String DecString2(String name) throws Exception {
    PMOUPSet t = new PMOUPSet();
    String ds_two = t.decrypt(t.getKey(), name);
    return ds_two;
  }

  /**
   * Description 	: Encrypt password into the file
   */
  private void PMOEncrypt(File fname) throws IOException {
    try {
      if (!loadConfig(fname.getAbsolutePath())) {
        System.out.println("ConnectionPool configuration file '" +
                           fname.getAbsolutePath() + "' not found");
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    /** a password encrypted already is not encrypted again **/
    if ("YES".equalsIgnoreCase(m_ENC)) {
      System.out.println("ENC is YES: the password is encrypted already.");
      return;
    }
    this.EncString(fname, "Password", getPassWord());
  }
}
