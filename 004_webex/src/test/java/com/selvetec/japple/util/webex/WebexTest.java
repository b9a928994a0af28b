/*
 * Asks a WebexStub HTTPS server on a free port for a token, once with a good password and once
 * with a bad one. It checks the flag, the HTTP code and, on refusal, the server's message.
 */
package com.selvetec.japple.util.webex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvetec.japple.stubs.WebexStub;
import com.selvetec.japple.util.webex.bean.ResultWebexBean;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebexTest {

	private static HttpsServer server;
	private static String host;

	@BeforeClass
	public static void startStub() throws Exception {
		server = WebexStub.start(0);
		host = "localhost:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopStub() {
		server.stop(0);
	}

	@Test
	public void getTokenForAnAccount() {
		ResultWebexBean result = new Webex(host, "admin@corp.example", "secret").getToken();
		assertTrue(result.getResultFlag());
		assertEquals(200, result.getResultHttpCode());
	}

	@Test
	public void wrongPasswordIsRefused() {
		ResultWebexBean result = new Webex(host, "admin@corp.example", "wrong").getToken();
		assertFalse(result.getResultFlag());
		assertEquals(401, result.getResultHttpCode());
		// The refusal text must carry the server's own message, so the body of a 401 answer
		// reaches getResultText.
		assertTrue(result.getResultText(), result.getResultText().contains("Invalid user name or password"));
	}
}
