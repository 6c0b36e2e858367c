package com.zalvolio.servutil.javamail;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.ReceivedDateTerm;

/**
	Routines to receive email messages from a mail server.
*/

public class ReceiveMessage implements EMAIL_ERRORS
{
	/**
		Main entry point to receive email messages from a mail server.

		@param authenticator		The authenticator javax.mail object.
		@param targetDate			If not null, only messages received after this
									date and time are returned.
		@param protocol				The protocol name.  Normally IMAP.
		@param host					The mail server.
		@param user					The user account name.
		@param password				The user's password.
		@param mbox					The user's mailbox name.
		@param msgnum				The number of a single message to fetch in full,
									or -1 to fetch the envelopes of all selected messages.

		@return	The selected messages as items in an EmailMessage array.  If any error
				in fetching messages occurs, a non-null default array is returned
				with the default EmailMessage object in messages[0].
	*/
	public static EmailMessage[] execute(
		Authenticator authenticator
	,	Date targetDate
	,	String protocol
	,	String host
	,	String user
	,	String password
	,	String mbox
	,	int msgnum
	)
	{
		// An error result is a one-element array whose error field is -1 with no default folder,
		// -2 with no named folder, or -3 on any exception.
		Store store = null;
		Folder folder = null, defaultFolder;
		Message m, INmessages[];
		EmailMessage[] OUTmessages = null;
		int oldmsgs;

		try
		{
			// connect to the mail server
		    Properties props	= System.getProperties();
  			Session session		= Session.getDefaultInstance(props, authenticator);
		    store				= session.getStore(protocol);

		    store.connect(host, user, password);

		    // open the folder
			defaultFolder = store.getDefaultFolder();
			if ( defaultFolder == null ) {
				OUTmessages = new EmailMessage[1];
				OUTmessages[0] = new EmailMessage();
				OUTmessages[0].error = -1;
				return(OUTmessages);
				}

		    folder = defaultFolder.getFolder(mbox);
			if ( folder == null ) {
				OUTmessages = new EmailMessage[1];
				OUTmessages[0] = new EmailMessage();
				OUTmessages[0].error = -2;
				return(OUTmessages);
				}
				
		    // In read-write mode, reading a message's content can set its SEEN flag on the server.
		    folder.open(Folder.READ_WRITE);
		    folder.getMessageCount();
		    folder.getNewMessageCount();
		    oldmsgs = 0;

            if ( msgnum == -1 ) {
                INmessages = null;
                
                if ( targetDate != null ) {

                    // search for ALL After target date
                    ReceivedDateTerm rdt = new ReceivedDateTerm(ComparisonTerm.GT, targetDate);
                    INmessages = folder.search(rdt);
                    
                    // Now, check for messages within that day, before
                    // target time of day and cut them out
                    for ( int j = 0; j < INmessages.length; j++ ) {
                        // Matches received before the target (its day and time of day) are
                        // nulled in place and counted in oldmsgs, so the array keeps its length.
                        Date d = INmessages[j].getReceivedDate();
    
                        if  ( d.before(targetDate) )
                        {
                            INmessages[j] = null;
                            oldmsgs++;
                        }
                    }
                }
                else {
                    // get messages from mailbox
                    INmessages = folder.getMessages();
                }

                // Fetch selected header fields for all messages
                FetchProfile fp = new FetchProfile();
                fp.add(FetchProfile.Item.ENVELOPE);
                fp.add(FetchProfile.Item.FLAGS);
                fp.add("X-Mailer");
                // fetch loads envelopes and flags in bulk, so dumpEnvelope does not query the
                // server once per message. Only the messages kept are fetched.
                folder.fetch(java.util.Arrays.stream(INmessages).filter(java.util.Objects::nonNull).toArray(Message[]::new), fp);

                // With no messages, OUTmessages stays null and null is returned, not an empty
                // array.
                if (INmessages.length > 0)
                {
                    // Sized to leave out the nulled entries: 5 found with 2 nulled gives 3 slots,
                    // and k fills them in order.
                    OUTmessages = new EmailMessage[INmessages.length - oldmsgs];

                    // dump out the selected messages
                    for ( int k = 0, i = 0; i < INmessages.length; i++ )
                        {
                        if ( INmessages[i] == null ) {
                            continue;
                        }
                        else {
                            OUTmessages[k] = new EmailMessage();
                            dumpEnvelope(INmessages[i], OUTmessages[k]);
                            k++;
                        }
                    }
                }
            }
            else {
                OUTmessages = new EmailMessage[1];
                OUTmessages[0] = new EmailMessage();
                // msgnum is a JavaMail message number, counted from 1. This path fetches the full
                // content through dumpPart.
                m = folder.getMessage(msgnum);
                dumpPart(m, OUTmessages[0]);
            }
            
		    // close(false) does not expunge, so messages marked DELETED stay in the folder.
		    folder.close(false);
		    store.close();

			return(OUTmessages);
		}
		catch (Exception ex)
		{
			System.out.println("/*");
			ex.printStackTrace();
			System.out.println("*/");

			// return DEFAULT
			OUTmessages = new EmailMessage[1];
			OUTmessages[0] = new EmailMessage();
			OUTmessages[0].error = -3;
			return OUTmessages;
		}
		finally
		{
			try { if (folder != null && folder.isOpen()) folder.close(false); } catch (Exception ex) {}
			try { if (store != null && store.isConnected()) store.close(); } catch (Exception ex) {}
		}
	}




	/**
		This method recursively processes all the parts of the given message.
		It fills in the <code>contentType</code> item with the javax.mail
		<code>Part.getContentType</code> value of each processed part.
		<ul>
			<li>String content is appended into the
			<code>EmailMessage.content</code> vector.
			<li>Multipart content is processed part by part.
			<li>InputStream content is appended into the
			<code>EmailMessage.inputStream</code> vector.
		</ul>

		@param p		The <code>javax.mail.Part</code> to be processed.
		@param OUTmsg	The <code>EmailMessage</code> into which the data
						are stored.
	*/

	public static void dumpPart(Part p, EmailMessage OUTmsg)
		throws Exception
	{
		// Only a Message part adds its envelope; the body parts reached by recursion skip this.
		if (p instanceof Message)
		{
			// Dump the envelope
    		dumpEnvelope((Message)p, OUTmsg);
		}

		// dump out the content part
    	OUTmsg.contentType = p.getContentType();
    		// contentType is overwritten for each part visited, so after a multipart it holds the
    		// last part's type. Content that is not a String, Multipart or InputStream, such as an
    		// attached message, is not stored.
    		Object o = p.getContent();
    		if (o instanceof String) {
    			OUTmsg.content.addElement(o);
			}
    		else if (o instanceof Multipart) {
    			Multipart mp = (Multipart)o;
    			int count = mp.getCount();
    			for (int i = 0; i < count; i++) {
			   dumpPart(mp.getBodyPart(i), OUTmsg);
				}
			return;
			}
    		else if (o instanceof InputStream) {
    			OUTmsg.inputStream.addElement(o);
    			}
	}






	/**
		This subroutine copies the envelope of the <code>javax.mail.Message</code>
		into the <code>EmailMessage</code>.  The sender and TO recipients are
		converted into <code>String</code> arrays, the sent date into a
		<code>String</code>, and the system flags into the
		<code>EmailMessage</code>.status bit mask.

	*/

	public static void dumpEnvelope(Message m, EmailMessage OUTmsg)
		throws Exception
	{
		Address[] a;
		Flags flags;

		// from and to are filled only when the header has addresses; otherwise they keep whatever
		// OUTmsg already held.
		a = m.getFrom();
		if (a != null && a.length > 0) {
			OUTmsg.from = new String[a.length];
			OUTmsg.from[0] = new String(a[0].toString());
			for (int j = 1; j < a.length; ++j) {
				OUTmsg.from[j] = new String(a[j].toString());
				}
			}

		a = m.getRecipients(Message.RecipientType.TO);
		if (a != null && a.length > 0) {
			OUTmsg.to = new String[a.length];
			OUTmsg.to[0] = new String(a[0].toString());
			for (int j = 1; j < a.length; ++j) {
				OUTmsg.to[j]	= new String(a[j].toString());
				}
			}

		OUTmsg.subject = m.getSubject();
		Date d = m.getSentDate();
		// A missing sent date becomes the text UNKNOWN.
		OUTmsg.date = new String( ( d != null ) ? d.toString() : "UNKNOWN" );

		flags = m.getFlags();
		Flags.Flag[] sf = flags.getSystemFlags();
		Flags.Flag f;
		// Bits are ORed into status and never cleared; SEEN plus ANSWERED adds 0x21. User flags
		// are not recorded.
		for (int i = 0; i < sf.length; i++) {
			f = sf[i];
		    if (f == Flags.Flag.ANSWERED) {
				OUTmsg.status |= 0x01;		// answered
		    	}
		    else if (f == Flags.Flag.DELETED) {
				OUTmsg.status |= 0x02;		// deleted
		    	}
		    else if (f == Flags.Flag.DRAFT) {
				OUTmsg.status |= 0x04;		// draft
		    	}
		    else if (f == Flags.Flag.FLAGGED) {
				OUTmsg.status |= 0x08;		// flagged
		    	}
		    else if (f == Flags.Flag.RECENT) {
				OUTmsg.status |= 0x10;		// recent
		    	}
		    else if (f == Flags.Flag.SEEN) {
				OUTmsg.status |= 0x20;		// seen
		    	}
			}
	}
}
