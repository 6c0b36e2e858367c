/*
 * Plain holder pairing an attachment's file name and MIME type with its content object; the fields
 * are public and unchecked.
 */
package com.zalvolio.servutil.javamail;

/**
	This class encapsulates an email message's attachment.
*/
public class Attachment {
	public String filename;
	public String MIMEtype;
	public Object object;

	public Attachment() {
		filename = null;
		MIMEtype = null;
		object = null;
	}

	public Attachment(String filename, String MIMEtype, Object object) {
		this.filename = filename;
		this.MIMEtype = MIMEtype;
		this.object = object;
	}
}
