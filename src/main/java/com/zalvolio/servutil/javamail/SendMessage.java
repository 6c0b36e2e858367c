package com.zalvolio.servutil.javamail;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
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

public class SendMessage implements 
	EMAIL_ERRORS
{
	static final int BUFSIZE = 512;
	private static final char SEPARATOR = ',';
	public SendMessage() {}
	/**
	 * Counts entries as commas plus one: "a,b,c" gives 3, "a," gives 2 and "" gives 1. A null list
	 * gives 0.
	 */
	protected int getNumAddresses(String addressList) 
	{
		int numAddresses = 0;
		if (addressList != null) 
		{
			numAddresses++;
			for (int i = 0; i < addressList.length(); i++) {
				if (addressList.charAt(i) == SEPARATOR) {
					numAddresses++;
				}
			}
			return numAddresses;
		} 
		else 
		{
			return numAddresses;
		}
	}

	/**
	 * Returns 0 once Transport.send completes and -3 on any exception. Each address list is split
	 * on commas, and a null or empty cc or bcc is left unset.
	 */
	public int execute(Authenticator authenticator, String host, 
			String from, String to, 
			String cc, String bcc, String subject, String body, Vector attachments) 
	{

		Properties props = new Properties();

		// Get session
		props.put("mail.smtp.host", host);

		Session session = Session.getInstance(props, authenticator);

		try 
		{
			// Instantiate a message
			Message msg = new MimeMessage(session);

			// Set message attributes
			msg.setFrom(new InternetAddress(from));
			int numAddresses = getNumAddresses(to);
			// If any address in the list fails to parse, createAddresses throws and nothing is
			// sent.
			msg.setRecipients(Message.RecipientType.TO,
					createAddresses(to));

			if ((cc != null) && (!cc.equals(""))) 
			{
				msg.setRecipients(Message.RecipientType.CC,
						createAddresses(cc));
			}

			if ((bcc != null) && (!bcc.equals(""))) 
			{
				msg.setRecipients(Message.RecipientType.BCC,
						createAddresses(bcc));
			}

			msg.setSubject(subject);

			// Create a Multipart
			Multipart mp = new MimeMultipart();

			// Create and fill first part
			if (body != null) 
			{
				MimeBodyPart mbody = new MimeBodyPart();
				mbody.setContent(body, "text/plain");
				mp.addBodyPart(mbody);
			}

			// Create part for each attachment
			if (attachments != null) 
			{
				for (int i = 0; i < attachments.size(); i++) 
				{
					Attachment attachment = (Attachment) attachments.elementAt(i);
					MimeBodyPart mbp = new MimeBodyPart();
					// FileInputStream has to be tested before InputStream because it is a
					// subclass. For such attachments the file is read again from
					// attachment.filename, not from the stream.
					if (attachment.object instanceof FileInputStream) 
					{
						// read file from location and set content to the
						// part
						FileDataSource fds = new FileDataSource(attachment.filename);
						mbp.setDataHandler(new DataHandler(fds));
						mbp.setFileName(fds.getName());
					} 
					else if (attachment.object instanceof InputStream) 
					{
						// read string from inputstream and put it in part
						BasicDataSource bds = new BasicDataSource(
								(InputStream) attachment.object,
								attachment.filename);
						mbp.setDataHandler(new DataHandler(bds));
						mbp.setFileName(attachment.filename);
					} 
					else 
					{
						// just place object into part
						mbp.setContent(attachment.object, attachment.MIMEtype);
					}
					// add part to multipart
					mp.addBodyPart(mbp);
				}
			}
			msg.setContent(mp);
			// Set the sent date
			msg.setSentDate(new java.util.Date());
			Transport.send(msg);
		} 
		// If anything goes wrong report it.
		catch (MessagingException mex) 
		{ 
			System.out.println("/*");
			mex.printStackTrace(); 
			System.out.println("*/");
			return -3;
		} 
		catch (Exception e) 
		{ 
			System.out.println("/*");
			e.printStackTrace(); 
			System.out.println("*/");
			return -3;
		}
		return 0;
	}

	/**
	 * Splits on commas without trimming and passes each piece to InternetAddress as it stands. If
	 * any piece fails to parse, it throws rather than give a partial array.
	 */
	protected InternetAddress[] createAddresses(String addressList) {
		InternetAddress[] addresses = null;
		if (addressList != null) {
			int numAddresses = getNumAddresses(addressList);
			int curAddress = 0;
			final int strLen = addressList.length();
			int beginIndex = 0;
			int endIndex = 0;
			addresses = new InternetAddress[numAddresses];
			// endIndex runs up to strLen inclusive, so the piece after the last comma is also
			// taken.
			while (endIndex <= strLen) {
				// at the end of the string or at a separator
				if ((endIndex == strLen)
						|| (addressList.charAt(endIndex) == SEPARATOR)) {
					try 
					{
						// extract the name
						String s = addressList.substring(beginIndex, endIndex);

						addresses[curAddress++] = new InternetAddress(s);
						endIndex++;
						beginIndex = endIndex;
					} 
					catch (Exception e) 
					{
						throw new IllegalArgumentException("Invalid address in " + addressList, e);
					}
				} 
				else 
					endIndex++;
			}
		}
		return addresses;
	}

	/**
	 * Wraps one stream attachment with a fixed octet-stream type. getOutputStream returns only
	 * what setOutputStream stored.
	 */
	public class BasicDataSource implements DataSource {
		private InputStream is = null;
		private OutputStream os = null;
		private String name = null;
		private int offset = 0;
		private byte[] byteArray = null;

		public InputStream getInputStream() throws IOException {

			// Reads at most the room left of BUFSIZE bytes from the source into the buffer at
			// offset and returns a stream over the bytes read so far.
			int numbytes = is.read(byteArray, offset, BUFSIZE - offset);
			if (numbytes != -1) {
				offset += numbytes;
			}
			return (new ByteArrayInputStream(byteArray, 0, offset));
		}

		public void setInputStream(InputStream is) {
			this.is = is;
		}

		public BasicDataSource(InputStream is, String name) {
			this.is = is;
			this.name = name;
			offset = 0;
			byteArray = new byte[BUFSIZE];
		}

		public OutputStream getOutputStream() throws IOException {
			return os;
		}

		public void setOutputStream(OutputStream os) {
			this.os = os;
		}

		public String getContentType() {
			return "application/octet-stream";
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
}
