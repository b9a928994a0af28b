/*
 * Holds the single token string that Gson reads from a JSON answer.
 */
package com.selvetec.japple.util.webex.bean;

public class TokenBean {
	private String token;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
