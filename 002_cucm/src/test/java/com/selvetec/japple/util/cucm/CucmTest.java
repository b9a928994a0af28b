/*
 * Checks the read-only calls of the Cucm client against a CucmStub on port 8443. The calls covered
 * are password checks, a certificate host mismatch, user, line and LDAP settings lookups, device
 * listing with paging and filters, and the joined per-user view. None of these calls change data,
 * so every expected value is the data as loaded.
 */
package com.selvetec.japple.util.cucm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvetec.japple.stubs.CucmStub;
import com.selvetec.japple.util.cucm.bean.DeviceBean;
import com.selvetec.japple.util.cucm.bean.ResultCucmBean;
import com.sun.net.httpserver.HttpsServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CucmTest {

	private static HttpsServer server;
	private final Cucm cucm = new Cucm("localhost", "axladmin", "secret");

	@BeforeClass
	public static void startStub() throws Exception {
		server = CucmStub.start(8443);
	}

	@AfterClass
	public static void stopStub() {
		server.stop(0);
	}

	/**
	 * Keeps the names in result order, so the tests can compare order as well as content.
	 */
	private static List<String> names(ResultCucmBean result) {
		List<String> names = new ArrayList<String>();
		for (DeviceBean device : result.getDeviceBeanList()) {
			names.add(device.getDevicename());
		}
		return names;
	}

	@Test
	public void authAccountChecksThePassword() {
		assertTrue(cucm.authAccount().getResultFlag());
		// A wrong password is refused at the HTTP level with 401 before any SOAP handling.
		ResultCucmBean refused = new Cucm("localhost", "axladmin", "wrong").authAccount();
		assertFalse(refused.getResultFlag());
		assertEquals(401, refused.getResultHttpCode());
	}

	@Test
	public void aHostTheCertificateDoesNotNameGivesAFailedResult() {
		// 127.1 reaches the stand-in too, but its certificate names only localhost and 127.0.0.1.
		Cucm other = new Cucm("127.1", "axladmin", "secret");
		ResultCucmBean user = other.findByUser("jsmith");
		assertFalse(user.getResultFlag());
		assertTrue(user.getResultErrorLogText(), user.getResultErrorLogText().contains("doesn't match"));
		// authAccount on the same client must also report the handshake failure rather than
		// success.
		assertFalse(other.authAccount().getResultFlag());
	}

	@Test
	public void findsUsers() {
		ResultCucmBean user = cucm.findByUser("jsmith");
		assertTrue(user.getResultFlag());
		assertEquals("1001", user.getResultUserBean().getTelephoneNumber());
		ResultCucmBean all = cucm.findAllUser();
		assertEquals(4, all.getUserBeanList().size());
		// The Korean last name must come through the UTF-8 response unchanged.
		assertEquals("홍", all.getUserBeanList().get(0).getLastName());
	}

	@Test
	public void findByLineReadsTheForwardAndAnUnknownLineFails() {
		ResultCucmBean line = cucm.findByLine("1001");
		assertTrue(line.getResultFlag());
		assertEquals("true", line.getLineBean().getForwardToVoiceMail());
		assertEquals("20", line.getLineBean().getDuration());
		// 9999 is not a line in the data, so the stub's getLine raises a fault, which the client
		// reports as HTTP 500.
		ResultCucmBean unknown = cucm.findByLine("9999");
		assertFalse(unknown.getResultFlag());
		assertEquals(500, unknown.getResultHttpCode());
	}

	@Test
	public void getLdapSystemReadsTheSyncSettings() {
		ResultCucmBean result = cucm.getLdapSystem();
		assertTrue(result.getResultFlag());
		assertEquals("ldap.corp.example", result.getLdapSystemBean().getLdapServer());
		assertEquals("sAMAccountName", result.getLdapSystemBean().getUserIdAttribute());
	}

	@Test
	public void findByDeviceListsTheUsersDevices() {
		assertEquals(List.of("SEP001C42D5834F", "CSFJSMITH"), names(cucm.findByDevice("jsmith")));
	}

	@Test
	public void findAllDevicePagesAndFiltersAndTheCountAgrees() {
		assertEquals(5, names(cucm.findAllDevice(0, 10, "", "", "", "")).size());
		// With 2 and 2 as the first two arguments, only two of the five devices come back, so
		// those arguments bound the page.
		assertEquals(List.of("SEP00AABBCCDD01", "TCT5882"), names(cucm.findAllDevice(2, 2, "", "", "", "")));
		assertEquals(List.of("SEP001C42D5834F", "CSFJSMITH", "TCT5882"), names(cucm.findAllDevice(0, 10, "hkim", "Cisco", "", "")));
		// Given the same filters, the count must equal the three devices that findAllDevice lists
		// for them, not the page size of 10.
		assertEquals(3, cucm.findTotalCountDevice(0, 10, "hkim", "Cisco", "", "").getTotalCount());
		// The last two filters, SIP and 1002, leave only SIP1002, which is counted as 1 on the
		// next line.
		assertEquals(List.of("SIP1002"), names(cucm.findAllDevice(0, 10, "", "", "SIP", "1002")));
		assertEquals(1, cucm.findTotalCountDevice(0, 10, "", "", "SIP", "1002").getTotalCount());
	}

	@Test
	public void findByUserInfoWebJoinsUserLineAndDevices() {
		// One call gathers gdhong's user record (number 5882), a line whose forwardToVoiceMail is
		// false, and the user's devices with their descriptions.
		ResultCucmBean result = cucm.findByUserInfoWeb("gdhong");
		assertTrue(result.getResultFlag());
		assertEquals("5882", result.getResultUserBean().getTelephoneNumber());
		assertEquals("false", result.getLineBean().getForwardToVoiceMail());
		assertEquals("홍길동_5882", result.getDeviceBeanList().get(0).getDescription());
	}
}
