/*
 * Runs the voicemail client Cuc against a CucStub HTTPS server that is started once for the class
 * on a free port. It checks three cases: a lookup by alias, a wrong password, and a host name that
 * the server certificate does not cover.
 */
package com.selvetec.japple.util.cuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvetec.japple.stubs.CucStub;
import com.selvetec.japple.util.cuc.bean.ResultCucBean;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CucTest {

	private static HttpsServer server;
	private static String host;

	@BeforeClass
	public static void startStub() throws Exception {
		// Port 0 lets the system pick a free port, and the chosen port is read back into host,
		// which each test passes to Cuc as host:port.
		server = CucStub.start(0);
		host = "localhost:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopStub() {
		server.stop(0);
	}

	@Test
	public void findByUserCountsTheAlias() {
		// Expects exactly one user with alias jsmith in the stub's data, since the stub counts the
		// matching users into the total attribute.
		ResultCucBean result = new Cuc(host, "admin", "secret").findByUser("jsmith");
		assertTrue(result.getResultFlag());
		assertEquals(200, result.getResultHttpCode());
		assertEquals(1, result.getTotalCount());
	}

	@Test
	public void wrongPasswordIsRefused() {
		ResultCucBean result = new Cuc(host, "admin", "wrong").findByUser("jsmith");
		assertFalse(result.getResultFlag());
		assertEquals(401, result.getResultHttpCode());
	}

	@Test
	public void aHostTheCertificateDoesNotNameIsRefused() {
		// 127.1 reaches the stand-in too, but its certificate names only localhost and 127.0.0.1.
		ResultCucBean result = new Cuc("127.1:" + server.getAddress().getPort(), "admin", "secret").findByUser("jsmith");
		assertFalse(result.getResultFlag());
		assertTrue(result.getResultErrorLogText(), result.getResultErrorLogText().contains("doesn't match"));
	}
}
