/*
 * Holds the three LDAP settings that CommonUtil.getLdapSystem copies as raw text from a response;
 * all three stay null when that response lacks syncEnabled.
 */
package com.selvetec.japple.util.cucm.bean;

public class LdapSystemBean {
	  private String syncEnabled;
	  private String ldapServer;
	  private String userIdAttribute;
	public String getSyncEnabled() {
		return syncEnabled;
	}
	public void setSyncEnabled(String syncEnabled) {
		this.syncEnabled = syncEnabled;
	}
	public String getLdapServer() {
		return ldapServer;
	}
	public void setLdapServer(String ldapServer) {
		this.ldapServer = ldapServer;
	}
	public String getUserIdAttribute() {
		return userIdAttribute;
	}
	public void setUserIdAttribute(String userIdAttribute) {
		this.userIdAttribute = userIdAttribute;
	}
	  
	  
}
