/*
 * Carries one end user as plain strings: ids, names, telephone number, mail, status and an IM and
 * presence setting. Each field is null until its setter is called.
 */
package com.selvetec.japple.util.cucm.bean;

public class UserBean {
	private String userId;
	private String telephoneNumber;
	/**
	 * Kept as a String rather than a boolean: nothing is parsed here, and a missing value stays
	 * null instead of becoming false.
	 */
	private String imAndPresenceEnable;
	private String mailid;
	private String status;
	private String firstName;
	private String middleName;
	private String lastName;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getTelephoneNumber() {
		return telephoneNumber;
	}
	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}
	public String getImAndPresenceEnable() {
		return imAndPresenceEnable;
	}
	public void setImAndPresenceEnable(String imAndPresenceEnable) {
		this.imAndPresenceEnable = imAndPresenceEnable;
	}
	public String getMailid() {
		return mailid;
	}
	public void setMailid(String mailid) {
		this.mailid = mailid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
