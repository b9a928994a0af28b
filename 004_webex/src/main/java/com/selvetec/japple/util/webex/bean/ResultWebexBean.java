/*
 * Carries the outcome of one request: a success flag, the HTTP status, the response or failure
 * text, separate error-log text and a count. Webex creates it with the flag set to false, sets the
 * status once a response arrives, and stores the body or exception text on failure.
 */
package com.selvetec.japple.util.webex.bean;

/**
 * Result holder for Webex requests
 *
 */
public class ResultWebexBean {
	
	/**
	 * Boxed, so it is null until set; Webex sets it to false right after creating the bean.
	 */
	private Boolean resultFlag;	
	private int resultHttpCode;
	private String resultText;
	
	private String resultErrorLogText;
	private int totalCount;
	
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
	
}
