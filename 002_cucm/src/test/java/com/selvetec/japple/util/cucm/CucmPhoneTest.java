/*
 * Runs the calls that change phones (updatePhone with and without a user id, and removePhone)
 * against a CucmStub server. Each test then reads the device back through findByDevice or
 * findAllDevice to confirm the change. Each test works on a different device, so the shared
 * server's changing state does not make one test depend on another's order.
 */
package com.selvetec.japple.util.cucm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvetec.japple.stubs.CucmStub;
import com.selvetec.japple.util.cucm.bean.DeviceBean;
import com.selvetec.japple.util.cucm.bean.ResultCucmBean;
import com.sun.net.httpserver.HttpsServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs that change phones, on a stand-in of their own so that CucmTest reads the data as loaded. */
public class CucmPhoneTest {

	private static HttpsServer server;
	private final Cucm cucm = new Cucm("localhost", "axladmin", "secret");

	@BeforeClass
	public static void startStub() throws Exception {
		// The port is fixed at 8443 because Cucm is given only a host name. CucmTest starts its
		// server on the same port, so the two classes cannot have their servers up at the same
		// time.
		server = CucmStub.start(8443);
	}

	@AfterClass
	public static void stopStub() {
		server.stop(0);
	}

	private static DeviceBean device(String name, String description, String userid) {
		DeviceBean device = new DeviceBean();
		device.setDevicename(name);
		device.setDescription(description);
		device.setUserid(userid);
		return device;
	}

	/**
	 * Looks for an exact device name and returns its description, or null when no device has that
	 * name; the removal test relies on that null.
	 */
	private static String description(ResultCucmBean result, String name) {
		for (DeviceBean device : result.getDeviceBeanList()) {
			if (device.getDevicename().equals(name)) {
				return device.getDescription();
			}
		}
		return null;
	}

	@Test
	public void updatePhoneGivesTheDevicesToTheUser() {
		assertTrue(cucm.updatePhone("gdhong", List.of(device("SEP00AABBCCDD01", null, null))).getResultFlag());
		// The device is looked up among gdhong's devices, so a null here means it was not given to
		// that user.
		assertEquals("Hana Kim 1002", description(cucm.findByDevice("gdhong"), "SEP00AABBCCDD01"));
	}

	@Test
	public void updatePhoneSetsTheDescription() {
		// The Korean text and the < and > characters must survive the trip into the request XML
		// and back unchanged.
		assertTrue(cucm.updatePhone(List.of(device("SIP1002", "김하나 <SIP>", "hkim"))).getResultFlag());
		assertEquals("김하나 <SIP>", description(cucm.findByDevice("hkim"), "SIP1002"));
	}

	@Test
	public void removePhoneDeletesTheDevices() {
		assertTrue(cucm.removePhone("jsmith", List.of(device("CSFJSMITH", null, null))).getResultFlag());
		assertEquals(null, description(cucm.findAllDevice(0, 10, "", "", "", ""), "CSFJSMITH"));
	}

	@Test
	public void anUnknownDeviceFails() {
		// The stub answers a device name it does not hold with a SOAP fault and HTTP 500, which
		// the result reports as a failure.
		ResultCucmBean result = cucm.removePhone("jsmith", List.of(device("SEPUNKNOWN", null, null)));
		assertFalse(result.getResultFlag());
		assertEquals(500, result.getResultHttpCode());
	}
}
