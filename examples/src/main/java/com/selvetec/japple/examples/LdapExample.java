package com.selvetec.japple.examples;

import com.selvetec.japple.util.ldap.ActiveDirectory;
import com.selvetec.japple.util.ldap.bean.ResultLdapBean;

/**
 * Tests the bind and lists the OUs of the directory. Arguments: host port user password domain
 */
public class LdapExample {

	public static void main(String[] args) {
		ActiveDirectory activeDirectory = new ActiveDirectory(args[0], args[1], args[2], args[3], args[4], "simple", "3");
		ResultLdapBean test = activeDirectory.connectLdapServerTest();
		System.out.println("connect flag=" + test.getResultFlag() + (test.getResultFlag() ? "" : " reason=" + test.getResultText()));
		ResultLdapBean units = activeDirectory.findAllOrgUnit();
		System.out.println("OUs flag=" + units.getResultFlag() + " " + units.getLdapResultList());
	}
}
