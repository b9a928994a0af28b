/*
 * Bundles the outcome of one operation: a status flag, an HTTP code, message and error-log text,
 * plus whichever payload applies (device list, count, single user, user list, LDAP settings or
 * line settings). Only the fields a producer sets are filled; the rest stay null, or 0 for the two
 * int fields. Setters store the given list references as passed.
 */
package com.selvetec.japple.util.cucm.bean;

import java.util.List;

public class ResultCucmBean {
	/**
	 * Boxed Boolean, so it reads null when never set, as in the object getDeviceListCountSoap
	 * builds; unboxing it without a null check would throw.
	 */
	private Boolean resultFlag;
	private int resultHttpCode;
	private String resultText;
	private String resultErrorLogText;
	/**
	 * Left at 0 by getDeviceListCountSoap when the response has no row element, so 0 can also mean
	 * no count was found.
	 */
	private int totalCount;
	private List<DeviceBean> deviceBeanList;
	private UserBean resultUserBean;
	private LdapSystemBean ldapSystemBean;
	private List<UserBean> userBeanList;
	private LineBean lineBean;

	public Boolean getResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(Boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
	public int getResultHttpCode() {
		return resultHttpCode;
	}
	public void setResultHttpCode(int resultHttpCode) {
		this.resultHttpCode = resultHttpCode;
	}
	public String getResultText() {
		return resultText;
	}
	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
	public List<DeviceBean> getDeviceBeanList() {
		return deviceBeanList;
	}
	public void setDeviceBeanList(List<DeviceBean> deviceBeanList) {
		this.deviceBeanList = deviceBeanList;
	}
	public String getResultErrorLogText() {
		return resultErrorLogText;
	}
	public void setResultErrorLogText(String resultErrorLogText) {
		this.resultErrorLogText = resultErrorLogText;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public UserBean getResultUserBean() {
		return resultUserBean;
	}
	public void setResultUserBean(UserBean resultUserBean) {
		this.resultUserBean = resultUserBean;
	}
	public LdapSystemBean getLdapSystemBean() {
		return ldapSystemBean;
	}
	public void setLdapSystemBean(LdapSystemBean ldapSystemBean) {
		this.ldapSystemBean = ldapSystemBean;
	}
	public List<UserBean> getUserBeanList() {
		return userBeanList;
	}
	public void setUserBeanList(List<UserBean> userBeanList) {
		this.userBeanList = userBeanList;
	}
	public LineBean getLineBean() {
		return lineBean;
	}
	public void setLineBean(LineBean lineBean) {
		this.lineBean = lineBean;
	}
	 
	
	
}
