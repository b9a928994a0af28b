package com.selvetec.japple.util.cuc.util;

import com.selvetec.japple.util.cuc.bean.ResultCucBean;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.conn.ssl.SSLContexts;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CommonUtil {

	/**
	 * Only a fresh SecureRandom is given to the builder, so the JVM's default trust applies.
	 */
	public static SSLContext buildSSLContext() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
		return SSLContexts.custom().setSecureRandom(new SecureRandom()).build();
	}

	/**
	 * Reads the "total" attribute of the Users root element of the users answer.
	 */
	public static ResultCucBean getUserInfo(String xmlData) throws ParserConfigurationException, SAXException, IOException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xmlData)));
		ResultCucBean resultCucBean = new ResultCucBean();
		resultCucBean.setTotalCount(Integer.parseInt(doc.getDocumentElement().getAttribute("total")));
		return resultCucBean;
	}
}
