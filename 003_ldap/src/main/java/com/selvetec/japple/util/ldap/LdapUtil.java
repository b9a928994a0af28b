package com.selvetec.japple.util.ldap;

public class LdapUtil {

	/**
	 * Turns a domain such as corp.example into DC=corp,DC=example.
	 */
	public String getDomainBase(String domain) {
		return "DC=" + domain.replace(".", ",DC=");
	}
}
