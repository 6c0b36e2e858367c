package com.zalvolio.servutil.javamail;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.event.MessageCountAdapter;
import javax.mail.event.MessageCountEvent;

/**
	Routines to monitor the presence of new email messages on a mail server.
*/

public class MonitorMailbox implements EMAIL_ERRORS {
	/**
		This is the main entry point to the process of monitoring an email
		account.

		@param authenticator	A javax.mail authenticator object.
		@param protocol			The name of the protocol.  Generally "IMAP".
		@param host				The host server to connect to.
		@param user				The user on the host server with which to connect.
		@param password			This user's password.
		@param mbox				This user's mailbox name.
		@param freq				The frequency in millisec at which to check the mail
								box.
		@return A non-negative integer indicating the number of new messages in the
				mailbox, or a negative error code.
	*/
	public static int execute(
		Authenticator authenticator
	,	String protocol
	,	String host
	,	String user
	,	String password
	,	String mbox
	,	int freq
	)
	{
		// Returns -2 when the folder is missing and -3 on any exception; otherwise it returns the
		// folder's new-message count.
		Store store = null;
		Folder folder = null;
		int instanceCount;

		try {
		    Properties props	= System.getProperties();
			// getDefaultInstance returns one session shared by the whole JVM, built from the
			// system properties.
			Session session		= Session.getDefaultInstance(props, authenticator);
			session.setDebug(false);
		    store				= session.getStore(protocol);

		    store.connect(host, user, password);

		    // open the folder
		    folder = store.getFolder(mbox);
		    if (folder == null || !folder.exists()) {
    			System.out.println("Invalid folder");
    			return(-2);
    			}
		    folder.open(Folder.READ_WRITE);
  			// getNewMessageCount counts the messages the server flags as RECENT.
  			instanceCount = folder.getNewMessageCount();
			}
		catch (Exception ex) {
			System.out.println("/*");
			ex.printStackTrace();
			System.out.println("*/");
			instanceCount = -3;
			}
		finally {
			try { if (folder != null && folder.isOpen()) folder.close(false); } catch (Exception ex) {}
			try { if (store != null) store.close(); } catch (Exception ex) {}
			}
  		return(instanceCount);
		}




	/**
	 * Blocks while polling the folder. It returns only -2 for a missing folder, or -3 when
	 * anything throws, including an interrupted sleep.
	 */
	public static int executeStandAlone(
		Authenticator authenticator
	,	String protocol
	,	String host
	,	String user
	,	String password
	,	String mbox
	,	int freq
	)
	{
		Store store = null;
		Folder folder = null;

		try {
		    Properties props	= System.getProperties();
  			Session session		= Session.getDefaultInstance(props, authenticator);
			session.setDebug(false);
		    store				= session.getStore(protocol);

		    store.connect(host, user, password);

		    // open the folder
		    folder = store.getFolder(mbox);
		    if (folder == null || !folder.exists()) {
    			System.out.println("Invalid folder");
    			return(-2);
    			}
		    folder.open(Folder.READ_WRITE);

			// Add a listener for our folder
			folder.addMessageCountListener(new MessageCountAdapter() {
				// Runs when a poll finds new messages. Each one is written whole to standard
				// output, and a failure on one does not stop the rest.
				public void messagesAdded(MessageCountEvent ev) {
					Message[] msgs = ev.getMessages();
					System.out.println("Got " + msgs.length + " new messages");

					// Just dump out the new messages
					for (int i = 0; i < msgs.length; i++) {
						try {
							msgs[i].writeTo(System.out);
							}
						catch (Exception ex) {
							System.out.println("/*");
							ex.printStackTrace();
							System.out.println("*/");
							}
						}
					}
			});

			// Check mail once in "freq" MILLIseconds
			while (true) {
				// freq is in milliseconds here, unlike Timer's seconds.
				Thread.sleep(freq);
				// The count itself is discarded; the call makes the store check the server, and
				// that check is what fires messagesAdded.
				folder.getMessageCount();
				}

			}
		catch (Exception ex) {
			System.out.println("/*");
			ex.printStackTrace();
			System.out.println("*/");
			return(-3);
			}
		finally {
			try { if (folder != null && folder.isOpen()) folder.close(false); } catch (Exception ex) {}
			try { if (store != null) store.close(); } catch (Exception ex) {}
			}
		}
	}
