package com.zalvolio.servutil.javamail;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendFile implements EMAIL_ERRORS
{
/** 
 * Constructs a SendFile object.
 */  
	public SendFile()
	{
	}

/** 
 * Sends a file as an attachment and text as a body.
 */  
	public static int execute (
    	Authenticator authenticator,
        String to,
        String from,
        String smtpHost,
        String filepath,
        String subject,
        String this_body
    ) {
		// Get system properties.
		Properties props = System.getProperties();

		// Set the SMTP server.
		props.put ("mail.smtp.host", smtpHost);

		// Get session.
		Session session = 
			Session.getInstance (props, authenticator);
        	
		// A MessagingException while building or sending is printed and returns
		// EMAIL_ERROR_EXCEPTION.
		try {
			// Create the message.
			MimeMessage msg = new MimeMessage(session);

			// Set the from address.
			msg.setFrom (new InternetAddress (from));

			// Set the recipient address.
			InternetAddress[]   addrs   =
				{new InternetAddress (to)};
			msg.setRecipients (
				Message.RecipientType.TO, addrs);

			// Add the subject.
			msg.setSubject (subject);

			/**
			 * This section shows how to send a mail with both a 
			 * text and an attached file.
			 */

			// Create and fill the first message part
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			messageBodyPart.setText (this_body);

			// Create the second message part.
			MimeBodyPart fileBodyPart = new MimeBodyPart();

			// Attach the file to the message.
			FileDataSource fds = 
				new 
					FileDataSource (
                        filepath
                    );
			fileBodyPart.setDataHandler (new DataHandler (fds));
            // The attachment is named by the file's last path component, for example "report.pdf"
            // for "/tmp/report.pdf".
            fileBodyPart.setFileName (fds.getName());

			// Create the Multipart.
			Multipart multipart = new MimeMultipart();
			// The text part goes first, then the file.
			multipart.addBodyPart (messageBodyPart);
			multipart.addBodyPart (fileBodyPart);

			// Add parts to message.
			msg.setContent (multipart);

			// Set the Date: header.
			msg.setSentDate (new Date());

			// Send the message.
			Transport.send (msg);
		}
		/** Unsuccessful create message or send it. **/
		catch (MessagingException exception) {
			System.out.println ("/*");
			exception.printStackTrace();
			System.out.println ("*/");
			Exception ex = null;
			// The nested exception is printed too, since it usually holds the underlying cause.
			if ((ex = exception.getNextException()) != null) {
				System.out.println ("/*");
				ex.printStackTrace();
				System.out.println ("*/");
			}
			return EMAIL_ERROR_EXCEPTION;
		}
        return EMAIL_ERROR_NONE;
	}
}
