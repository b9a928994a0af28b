package com.selvetec.japple.util.webex.util;

import com.google.gson.Gson;
import com.selvetec.japple.util.webex.bean.TokenBean;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLContexts;

public class CommonUtil {

	/**
	 * Only a fresh SecureRandom is given to the builder, so the JVM's default trust applies.
	 */
	public static SSLContext buildSSLContext() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
		return SSLContexts.custom().setSecureRandom(new SecureRandom()).build();
	}

	/**
	 * Reads {"token": "..."} into a TokenBean.
	 */
	public static TokenBean covertJsongetToken(String json) {
		return new Gson().fromJson(json, TokenBean.class);
	}
}
