/*
 * Holds one outgoing mail: its key, sender, recipient, subject and body, plus a retry count and a
 * sent flag. Instances come from getInstance and are filled by init, which also resets the count
 * and the flag.
 */
package com.zalvolio.pmo.servlets;

public final class MailHolder {

  private String
    sKey,
    sFrom,
    sTo,
    sSubject,
    sBody;
    
  private int
    iRetry;
    
  private boolean
    bIsSent;

  public String getSubject() {return sSubject;}
  public int getTryCount() {return iRetry;}
  public String getBody() {return sBody;}
  public void setSent() { bIsSent = true; }
  /**
   * Each call adds one to the count that getTryCount reports.
   */
  public void setTryNextTime() { iRetry++; }
  public String getFrom() { return sFrom; }
  public String getTo() { return sTo; }
  public boolean isSent() { return bIsSent; }
  public String getKey() { return sKey; }

  public void init(String key, String to,
                   String subject, String body, String from)
  {
    sKey = key;
    sFrom = from;
    sTo = to;
    sSubject = subject;
    sBody = body;
    iRetry = 0;
    bIsSent = false;
  }
  
  public static MailHolder getInstance()
  {
    return new MailHolder();
  }
}
