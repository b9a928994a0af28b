/*
 * Carries the outcome of one directory call: a success flag, a message text, the base DN used, and
 * either a list of strings or a list of attribute maps, depending on the call. The tests read OU
 * names from the string list and user attributes from the map list.
 */
package com.selvetec.japple.util.ldap.bean;

import java.util.List;
import java.util.Map;

public class ResultLdapBean {
	/**
	 * A Boolean object, so it is null until it is set, and reading it as a boolean before then
	 * throws NullPointerException.
	 */
	private Boolean resultFlag;
	private String resultText;
	private String baseDn;
	private List<String> ldapResultList;
	/**
	 * A list despite its name: one map per directory entry, keyed by attribute name.
	 */
	private List<Map<String, String>> ldapResultMap;
	public Boolean getResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(Boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
	public String getResultText() {
		return resultText;
	}
	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
	public String getBaseDn() {
		return baseDn;
	}
	public void setBaseDn(String baseDn) {
		this.baseDn = baseDn;
	}
	public List<String> getLdapResultList() {
		return ldapResultList;
	}
	public void setLdapResultList(List<String> ldapResultList) {
		this.ldapResultList = ldapResultList;
	}
	public List<Map<String, String>> getLdapResultMap() {
		return ldapResultMap;
	}
	public void setLdapResultMap(List<Map<String, String>> ldapResultMap) {
		this.ldapResultMap = ldapResultMap;
	}
}
