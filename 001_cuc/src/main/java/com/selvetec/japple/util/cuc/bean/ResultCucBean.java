/*
 * Holds the outcome of one request: a success flag, the HTTP status, the response or parse-error
 * text, the error text of exceptions thrown by the request, and the user total count.
 */
package com.selvetec.japple.util.cuc.bean;

public class ResultCucBean {
	/**
	 * Boxed, so it stays null until a setter runs.
	 */
	private Boolean resultFlag;
	private int resultHttpCode;
	private String resultText, resultErrorLogText;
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
