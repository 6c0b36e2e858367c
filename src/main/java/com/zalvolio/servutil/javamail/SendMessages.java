/*
 * Reads pending alert rows from a database procedure, merges consecutive rows that share
 * recipient, logon name, sender and subject into one plain-text mail, and sends each mail over
 * SMTP with a small generated settings file attached. send drives the flow: it calls
 * loadProperties to take the server URL and protocol from the application's connection pool,
 * expands each row's template with BuildMsg, mails a group whenever that key changes and once more
 * after the last row, then calls SP_D_ALERT(0) and commits. It returns 0 on full success, 1 on
 * failure, and -1 to ask the caller for one retry, limited by the trials counter that resetTrials
 * clears.
 */
package com.zalvolio.servutil.javamail;

import com.zalvolio.servutil.PmoLogger;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMessages{
    private static final String init_file="com/zalvolio/pmo/servlets/ConnectionManager.ini";
    private String app_name="";
    private String server_name="";
    private String con_type="";
    private Properties settings=null;
    /**
     * Counts retry requests across calls; send returns -1 only while this is 0, so a caller gets
     * one retry until resetTrials sets it back to 0.
     */
    private int trials=0;
    /**
     * Must be set through setPmoLogger before send, which calls println on it for every mail sent
     * and, on the non-Oracle path, before any row is read.
     */
    private PmoLogger pmoLogger=null;
    public SendMessages(){

    }
    /**
     * app_name selects the connection pool in loadProperties, prefixes log lines and is written
     * into each attachment.
     */
    public SendMessages(String appname){
        this.app_name=appname;
    }

    public void setPmoLogger(PmoLogger pl){
        this.pmoLogger=pl;
    }

    /**
     * Copies the server URL and protocol of the pool registered for app_name into server_name and
     * con_type, which send writes into every attachment; a lookup failure is printed and leaves
     * the previous values, empty strings on a new object.
     */
    public void loadProperties(){
        InputStream in=null;
        com.zalvolio.servutil.jdbc.ConnectionPool conpool=null;
        try{
          conpool=com.zalvolio.pmo.servlets.ConnectionManager.getConnectionPool(this.app_name);
          this.server_name=conpool.getServerURL();
          this.con_type=conpool.getServerProtocol();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                 in.close();
            }catch (Exception e){
            }
        }
    }
    // Replaces every %n% placeholder in msg with the n-th "#!"-separated entry of values.
    private String BuildMsg(String msg,String values){
        String temp1="";
        String temp2="";
        String temp3="";
        String separator="#!";
        Integer pos;
        int p1=0, p2=0, p3=0, count=0;
        // With null values the template comes back untouched; an empty string instead counts as
        // one empty entry, so %1% is replaced by nothing.
        if(values==null){
            return msg;
        }
        // Example: values "a #! b#!c" and msg "Hi %1%, %3%": the loop takes "a" for %1% and "b"
        // for %2% (entries are trimmed), then the tail after the last separator supplies "c" for
        // %3%, giving "Hi a, c".
        p1=values.indexOf(separator);
        while (p1!=-1){
            count++;
            temp3=values.substring(p2, p1);
            temp3=temp3.trim();
            pos=new Integer(count);
            temp2=  "%"+pos.toString()+"%";
            // Each occurrence of the placeholder is found from the end, and the string is rebuilt
            // from the text before it, the value and the text after it, until none remains.
            p3= msg.lastIndexOf(temp2);
            while(p3!=-1){
                temp1=temp1.concat(msg.substring(0, p3));
                temp1=temp1.concat(temp3);
                msg=temp1.concat(msg.substring(p3+ temp2.length(), msg.length()));
                temp1="";
                p3= msg.lastIndexOf(temp2);
            }
          // After the inner loop p3 is -1, so this always moves p2 past the separator and looks
          // for the next one.
          if(p3==-1){
                p2=p1+separator.length();
                p1=values.indexOf(separator, p2);
            }
        }
        if(p1==-1){
            // The last entry, after the final separator, or the whole string when there is no
            // separator, is numbered count+1.
            temp3=values.substring(p2, values.length());
            temp3=temp3.trim();
            pos=new Integer(count+1);
            temp2=  "%"+pos.toString()+"%";
            p3= msg.lastIndexOf(temp2);
            while(p3!=-1){
                if(p3!=-1){
                    temp1="";
                    temp1=temp1.concat(msg.substring(0, p3));
                    temp1=temp1.concat(temp3);
                    msg=temp1.concat(msg.substring(p3+ temp2.length(), msg.length()));
                }
               p3= msg.lastIndexOf(temp2);
            }
            return msg;
        }
        return msg;
    }
    /**
     * Lets the next connection error in send return -1 again.
     */
    public void resetTrials(){
        this.trials=0;
    }
    /**
     * dbtype true takes the Oracle path (ref cursor, CLOB column), false a plain statement;
     * mailserver becomes the SMTP host, and defaultSender and defaultSubject fill blank columns.
     */
    public int send(Connection con,boolean dbtype,String mailserver, String defaultSender, String defaultSubject){
        boolean debug = false;
        Properties props = new Properties();
        // Set the host smtp address
        props.put("mail.smtp.host", mailserver);
        // create some properties and a Session of their own, so each call's host counts
        javax.mail.Session session = Session.getInstance(props, null);
        session.setDebug(debug);
        java.sql.Statement sqlStmt = null;
        java.sql.CallableStatement sqlCallStmt = null;
        ResultSet rs = null;



        /**
         * alert rs variables
         */
        String msg_text = null;
        String tempmsg_text = null;
        String prev_msg_text=null;
        String values = null;
        String elementName = null;
        String to_address = null;
        String prev_to_address = "";
        String logon_name = null;
        String prev_logon_name = "";
        String from_address = null;
        String prev_from_address = "";
        String subject = null;
        String prev_subject = "";
        boolean first=true;
        MimeMessage msg = null;
        String pmo_element_id=null;
        String prev_pmo_element_id="";
        File fattach=null;
        try{
            // Runs on every call, so each attachment reflects the pool as it is at send time.
            loadProperties();
            sqlStmt = con.createStatement();
            if( dbtype ){
                // The Oracle function hands the alert rows back as a ref cursor in out parameter
                // 1.
                sqlCallStmt = con.prepareCall( "{? = call SP_S_ALERT(0) }" );
                sqlCallStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
                sqlCallStmt.execute();
                rs = ((oracle.jdbc.driver.OracleCallableStatement)sqlCallStmt).getCursor(1);
            }else{
                pmoLogger.println(this.app_name+": { call SP_S_ALERT(0) }");
                sqlStmt.execute("{ call SP_S_ALERT(0) }");
                rs = sqlStmt.getResultSet();
            }

            if( rs == null ){
                pmoLogger.println(this.app_name+": Failed to call SP_S_ALERT");
                return 1;
            }
            // One MimeMessage serves every group; sender, subject, recipients, date and content
            // are overwritten before each Transport.send.
            msg=new MimeMessage(session);
            msg.setHeader("Content-Transfer-Encoding", "8bit");
            msg.setHeader("Content-Type", "text/plain;charset=UTF-8");
            while( rs.next() ){
                to_address=rs.getString("TO_ADDRESS");
                logon_name=rs.getString("LOGON_NAME");
                tempmsg_text=rs.getString("ALERT_MESSAGE");
                from_address=rs.getString("FROM_ADDRESS");
                subject=rs.getString("SUBJECT");
                pmo_element_id=rs.getString("PMO_ELEMENT_ID");
                // Blank or null sender and subject take the defaults, so the equals calls in the
                // grouping test below get these values.
                if(from_address==null || from_address.trim().equals("")){
                    from_address=defaultSender;
                }
                if(subject==null || subject.trim().equals("")){
                    subject=defaultSubject;
                }
                if(tempmsg_text==null){
                    tempmsg_text="";
                }
                if( dbtype ){
                    oracle.sql.CLOB oclob = null;
                    // A null or empty CLOB gives "", which BuildMsg treats as one empty entry.
                    oclob=((oracle.jdbc.driver.OracleResultSet)rs).getCLOB("VALUE_LIST");
                    if (oclob == null || oclob.isEmptyLob()) {
                        values="";
                    }else{
                        // open read-only
                        oclob.open(0);
                        /* Check the Length of the CLOB */
                        long length = oclob.length();
                                                if (length > 0) {
                                                    // getSubString starts at position 1, and the cast
                                                    // limits the read to an int length.
                                                    String clobString = oclob.getSubString(1,(int)length);
                            values=clobString;
                                                }else{
                            values="";
                                                }
                                                oclob.close();
                   }
                }else{
                     // On this path VALUE_LIST may be null, in which case BuildMsg returns the
                     // template unchanged.
                     values=rs.getString("VALUE_LIST");
                }
                tempmsg_text=BuildMsg(tempmsg_text, values);
                // Alerts for the same recipient, sender and subject are merged into one mail
                if( java.util.Objects.equals(to_address, prev_to_address) && java.util.Objects.equals(logon_name, prev_logon_name) && from_address.equals(prev_from_address) &&subject.equals(prev_subject)){
                  // Within a group, a text equal to the previous row's expanded text is skipped:
                  // texts A, A, B, A give the body "A", "B", "A" separated by blank lines.
                  if(prev_msg_text==null || (!prev_msg_text.equals(tempmsg_text))){
                        prev_msg_text=tempmsg_text;
                      msg_text = msg_text + "\n" +"\n"+"\n"+ tempmsg_text;
                  }
                  continue;
                }
                else{
                    // prev_* start as "", so the first row normally lands here; it only seeds the
                    // group and sends nothing.
                    if(first==true){
                      first=false;
                      prev_to_address = to_address;
                      prev_logon_name=logon_name;
                      prev_from_address=from_address;
                      prev_subject=subject;
                      msg_text=tempmsg_text;
                      prev_msg_text=tempmsg_text;
                      prev_pmo_element_id=pmo_element_id;
                      continue;
                    }
                    try{
                        // The attachment is written to workflow.pmo in the working directory and
                        // overwritten for each mail; its WorkflowId is that of the group's first
                        // row, since merged rows leave prev_pmo_element_id alone.
                        fattach=new File("workflow.pmo");
                        java.io.FileWriter outFile=new java.io.FileWriter(fattach);
                        outFile.write("[info]\n");
                        outFile.write("Name="+prev_logon_name+"\n");
                        outFile.write("ServerName="+this.server_name+"\n");
                        outFile.write("ConnectionType="+this.con_type+"\n");
                        outFile.write("AppName="+this.app_name+"\n");
                        outFile.write("WorkflowId="+prev_pmo_element_id+"\n");
                        outFile.close();
                        System.out.println("SERVER ADDR"+this.server_name);
                        System.out.println("PROTOCOL"+this.con_type);
                        InternetAddress[] address = {new InternetAddress(prev_to_address)};
                        Multipart mp=new MimeMultipart();
                        // Fill in header
                        msg.setFrom(new InternetAddress(prev_from_address));
                        msg.setSubject(prev_subject,"UTF-8");
                        msg.setRecipients(Message.RecipientType.TO, address);
                        // The body opens with the logon name, a colon and a blank line.
                        msg_text=prev_logon_name+":"+"\n"+"\n"+msg_text;
                        msg.setSentDate(new java.util.Date());
                         // Create and fill part
                        MimeBodyPart mbp1 = new MimeBodyPart();
                        mbp1.setHeader("Content-Transfer-Encoding", "8bit");
                        mbp1.setHeader("Content-Type", "text/plain;charset=UTF-8");
                        mbp1.setText(msg_text,"UTF-8");
                        // Add part 1
                        mp.addBodyPart(mbp1);
                         // Create part two
                        MimeBodyPart mbp2 = new MimeBodyPart();
                        mbp2.setHeader("Content-Transfer-Encoding", "8bit");
                        mbp2.setHeader("Content-Type", "text/plain;charset=UTF-8");
                        FileDataSource fds = new FileDataSource(fattach);
                        mbp2.setDataHandler(new DataHandler(fds));
                        // The attachment name is the relative path text "workflow.pmo".
                        mbp2.setFileName(fattach.toString());
                        // Add part two
                        mp.addBodyPart(mbp2);
                        // Put parts in message
                        msg.setContent(mp);
                        pmoLogger.println("Application: "+this.app_name);
                        pmoLogger.println("Send: "+msg_text);
                        pmoLogger.println("To: "+prev_to_address);
                        pmoLogger.println("User: "+prev_logon_name);
                        // Transport.send uses the session the message was built with, so the SMTP
                        // host from props.
                        Transport.send(msg);
                        }catch(MessagingException mex) {
                            mex.printStackTrace();
                            Exception ex = null;
                            if ((ex = mex.getNextException()) != null) {
                              ex.printStackTrace();
                            }
                            // The alerts stay for a later send
                            return 1;
                        }

                    // The current row opens the next group.
                    prev_msg_text=tempmsg_text;
                    msg_text = tempmsg_text;
                    prev_to_address = to_address;
                    prev_logon_name = logon_name;
                    prev_from_address=from_address;
                    prev_subject=subject;
                    prev_pmo_element_id=pmo_element_id;
                }
             }
            // Send the last pending mail
            if(first==false){
                // Builds and sends the group still pending when the rows run out; first is false
                // only if at least one row was read.
                try{
                    fattach=new File("workflow.pmo");
                    java.io.FileWriter outFile=new java.io.FileWriter(fattach);
                    outFile.write("[info]\n");
                    outFile.write("Name="+prev_logon_name+"\n");
                    outFile.write("ServerName="+this.server_name+"\n");
                    outFile.write("ConnectionType="+this.con_type+"\n");
                    outFile.write("AppName="+this.app_name+"\n");
                    outFile.write("WorkflowId="+prev_pmo_element_id+"\n");
                    outFile.close();
                    InternetAddress[] address = {new InternetAddress(prev_to_address)};
                    Multipart mp=new MimeMultipart();
                    // Fill in header
                    msg.setFrom(new InternetAddress(prev_from_address));
                    msg.setSubject(prev_subject,"UTF-8");
                    msg.setRecipients(Message.RecipientType.TO, address);
                    msg_text=prev_logon_name+":"+"\n"+"\n"+msg_text;
                    msg.setSentDate(new java.util.Date());
                     // Create and fill part
                    MimeBodyPart mbp1 = new MimeBodyPart();
                    mbp1.setHeader("Content-Transfer-Encoding", "8bit");
                    mbp1.setHeader("Content-Type", "text/plain;charset=UTF-8");
                    mbp1.setText(msg_text,"UTF-8");
                    // Add part 1
                    mp.addBodyPart(mbp1);
                     // Create part two
                    MimeBodyPart mbp2 = new MimeBodyPart();
                    mbp2.setHeader("Content-Transfer-Encoding", "8bit");
                    mbp2.setHeader("Content-Type", "text/plain;charset=UTF-8");
                    FileDataSource fds = new FileDataSource(fattach);
                    mbp2.setDataHandler(new DataHandler(fds));
                    mbp2.setFileName(fattach.toString());
                    // Add part two
                    mp.addBodyPart(mbp2);
                    // Put parts in message
                    msg.setContent(mp);
                    pmoLogger.println("Application: "+this.app_name);
                    pmoLogger.println("Send: "+msg_text);
                    pmoLogger.println("To: "+prev_to_address);
                    pmoLogger.println("User: "+prev_logon_name);
                    Transport.send(msg);
                }catch(MessagingException mex) {
                    pmoLogger.println(mex.getMessage());
                    mex.printStackTrace();
                    Exception ex = null;
                    if ((ex = mex.getNextException()) != null) {
                      ex.printStackTrace();
                    }
                    // The alerts stay for a later send
                    return 1;
                }
            }
            // Reached only when every group was sent; the statement is recreated for the
            // SP_D_ALERT call.
            sqlStmt.close();
            sqlStmt = con.createStatement();
            if( dbtype ){
                sqlCallStmt.close();
                sqlCallStmt = con.prepareCall( "{? = call SP_D_ALERT(0) }" );
                sqlCallStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
                sqlCallStmt.execute();
                rs = ((oracle.jdbc.driver.OracleCallableStatement)sqlCallStmt).getCursor(1);
            }else{
                sqlStmt.execute("{ call SP_D_ALERT(0) }");
                rs = sqlStmt.getResultSet();
            }
            // Accepted when a result set exists and it has no row or its first column is "0" or
            // "100"; only then is the work committed, otherwise 1 is returned without commit.
            if( rs != null && (!rs.next() || rs.getString(1).equals("0") || rs.getString(1).equals("100"))){
                con.commit();
            }else{
                pmoLogger.println(this.app_name+": Failed to call SP_D_ALERT");
                return 1;
            }
        }catch( SQLException sqlex ){
            sqlex.printStackTrace();
            Exception ex = null;
            if ((ex = sqlex.getNextException()) != null){
              ex.printStackTrace();
            }
            try{
                // Undoes uncommitted work from this call; a failing rollback is ignored so the
                // return code below is still computed.
                con.rollback();
            }catch( Exception e ){}
            // Ask for one retry on connection errors, only on the first failure
            int ret_val=1;
            // The 0/1 flags are combined with bitwise AND as a logical and: error -30081 with
            // trials 0 gives 1, so trials becomes 1 and -1 is returned; the same error on the next
            // call gives 0 and returns 1.
            ret_val=ret_val & ((sqlex.getErrorCode() == -1224 || sqlex.getErrorCode() == -30081)?1:0);
            ret_val=ret_val & ((trials==0)?1:0);
            if(ret_val==1){
                trials++;
                return -1;
            }
            return 1;
        }catch( Exception e ){
            e.printStackTrace();
            return 1;
        }finally{
            // Runs on every path, including the early returns, closing the result set and both
            // statements and ignoring close failures.
            if( rs != null ){
                try{
                    rs.close();
                }catch( Exception e ){};
                rs = null;
            }
            if( sqlStmt != null ){
                try{
                    sqlStmt.close();
                }catch( Exception e ){};
                sqlStmt = null;
            }
            if( sqlCallStmt != null ){
                try{
                    sqlCallStmt.close();
                }catch( Exception e ){};
                sqlCallStmt = null;
            }
        }

        // Reached only after all mails went out and the SP_D_ALERT result was accepted and
        // committed.
        return 0;
    }
}
