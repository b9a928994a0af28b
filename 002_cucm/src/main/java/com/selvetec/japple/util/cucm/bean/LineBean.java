/*
 * Carries the forwardToVoiceMail and duration text that CommonUtil.getLineInfo copies from the
 * first callForwardNoAnswer element; either stays null when its tag is absent.
 */
package com.selvetec.japple.util.cucm.bean;

public class LineBean {
	 private String forwardToVoiceMail;
	 private String duration;
	public String getForwardToVoiceMail() {
		return forwardToVoiceMail;
	}
	public void setForwardToVoiceMail(String forwardToVoiceMail) {
		this.forwardToVoiceMail = forwardToVoiceMail;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	 
	 
}
