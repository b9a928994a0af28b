/*
 * Holds one phone device as plain strings (name, description, type, directory number and owner
 * user id), filled through setters and read back through getters, as the phone tests and the
 * example do.
 */
package com.selvetec.japple.util.cucm.bean;

public class DeviceBean {
	private String devicename;
	private String description;
	private String devtype;
	private String telephonenumber;
	private String userid;
	public String getDevicename() {
		return devicename;
	}
	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDevtype() {
		return devtype;
	}
	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}
	public String getTelephonenumber() {
		return telephonenumber;
	}
	public void setTelephonenumber(String telephonenumber) {
		this.telephonenumber = telephonenumber;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
