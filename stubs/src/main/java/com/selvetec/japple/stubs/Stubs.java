package com.selvetec.japple.stubs;

/**
 * Starts the stand-ins (stubs/) of the outside servers on loopback, with the ports the README names:
 * voicemail server 9443, call manager 8443 (fixed by the Cucm code),
 * directory server 10389 (LDAPS), meetings server 9444.
 */
public class Stubs {

	public static final int CUC_PORT = 9443;
	public static final int CUCM_PORT = 8443;
	public static final int LDAP_PORT = 10389;
	public static final int WEBEX_PORT = 9444;

	public static void main(String[] args) throws Exception {
		CucStub.start(CUC_PORT);
		System.out.println("voicemail server stand-in: https://localhost:" + CUC_PORT + "/vmrest/");
		CucmStub.start(CUCM_PORT);
		System.out.println("call manager stand-in: https://localhost:" + CUCM_PORT + "/axl/");
		LdapStub.start(LDAP_PORT);
		System.out.println("directory server stand-in: ldaps://localhost:" + LDAP_PORT + "/" + LdapStub.BASE_DN);
		WebexStub.start(WEBEX_PORT);
		System.out.println("meetings server stand-in: https://localhost:" + WEBEX_PORT + "/cwmsapi/v1/tokens");
	}
}
