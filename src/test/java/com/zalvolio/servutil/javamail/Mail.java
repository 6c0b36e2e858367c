package com.zalvolio.servutil.javamail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * GreenMail's SMTP and IMAP on their standard ports, where the code's mail host "localhost"
 * sends, started once for all tests (binding ports 25 and 143 needs root).
 */
public final class Mail
{
	private static GreenMail server;

	private Mail() {}

	public static synchronized GreenMail start()
	{
		if (server == null)
		{
			server = new GreenMail(new ServerSetup[] {
					new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
					new ServerSetup(143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP) });
			server.start();
		}
		return server;
	}
}
