/*
 * Turns XML response text into the bean types: each parse method hands the string to
 * CommonXMLUtil.getXMLDocumentFunc, finds elements by tag name and copies their text into a new
 * bean or list. The methods share no state and can be called in any order; when expected elements
 * are absent they return an empty bean or empty list rather than null. Lookups use
 * getElementsByTagName, which matches descendants at any depth, and item(0) takes the first in
 * document order. buildSSLContext stands apart and supplies an SSLContext for an HTTPS client.
 */
package com.selvetec.japple.util.cucm.util;

import com.selvetec.japple.util.cucm.bean.DeviceBean;
import com.selvetec.japple.util.cucm.bean.LdapSystemBean;
import com.selvetec.japple.util.cucm.bean.LineBean;
import com.selvetec.japple.util.cucm.bean.ResultCucmBean;
import com.selvetec.japple.util.cucm.bean.UserBean;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.conn.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CommonUtil {

  public static Logger logger = LoggerFactory.getLogger(CommonUtil.class);  

  /**
   * Builds the context through Apache HttpClient's SSLContexts builder with a fresh SecureRandom
   * and no key or trust material added here, so certificate handling falls to the JSSE defaults.
   */
  public static SSLContext buildSSLContext() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException { 
   
  
      return SSLContexts.custom() 
              .setSecureRandom(new SecureRandom()) 
              .build(); 
  } 

  /**
   * Produces one DeviceBean per row element that contains a description; rows without one are
   * skipped. Once description exists, telephonenumber, userid, devtype and devicename are read
   * unchecked, so each such row must carry all four or getTextContent is called on null. Example:
   * three rows, the second lacking description, give a two-element list in document order.
   */
  public static List<DeviceBean> getDeviceListSoap(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
  		
	  Document doc= CommonXMLUtil.getXMLDocumentFunc(xmlData);
   
	
		List<DeviceBean> deviceBeanList = new ArrayList<DeviceBean>();
		NodeList nodeList = doc.getElementsByTagName("row");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			DeviceBean deviceBean = new DeviceBean();
			
				if(element.getElementsByTagName("description").getLength() != 0) {
					String description = element.getElementsByTagName("description").item(0).getTextContent();
					String telephonenumber = element.getElementsByTagName("telephonenumber").item(0).getTextContent();
					String userid = element.getElementsByTagName("userid").item(0).getTextContent();
					String devtype = element.getElementsByTagName("devtype").item(0).getTextContent();
					String devicename = element.getElementsByTagName("devicename").item(0).getTextContent();
					deviceBean.setDescription(description);
					deviceBean.setTelephonenumber(telephonenumber);
					deviceBean.setUserid(userid);
					deviceBean.setDevtype(devtype);
					deviceBean.setDevicename(devicename);
					
					deviceBeanList.add(deviceBean);
				}			
				
			}
			
		 return deviceBeanList ;
   }
  
  /**
   * Reads only the first row and parses its count text as an int, so <count>37</count> yields
   * totalCount 37. With no row, totalCount stays 0 and resultFlag stays null; non-numeric or
   * space-padded text makes Integer.parseInt throw NumberFormatException.
   */
  public static ResultCucmBean getDeviceListCountSoap(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);
    
		ResultCucmBean resultCucmBean = new ResultCucmBean();
		NodeList nodeList = doc.getElementsByTagName("row");
			
			if(nodeList.getLength()!= 0) {
				Element element = (Element) nodeList.item(0);
				String count = element.getElementsByTagName("count").item(0).getTextContent();
				resultCucmBean.setTotalCount(Integer.parseInt(count));
			}
			
			 return resultCucmBean ;
  }
  
  /**
   * Takes only the first return element and copies userid, telephoneNumber and imAndPresenceEnable
   * independently, each only when present; a response with no return element yields a UserBean on
   * which no setter was called.
   */
  public static UserBean getUserInfo(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		UserBean userBean = new UserBean();
		NodeList nodeList = doc.getElementsByTagName("return");
		if(nodeList.getLength()!= 0) {
			Element element = (Element) nodeList.item(0);
			if(element.getElementsByTagName("userid").getLength() != 0) {
				String userId = element.getElementsByTagName("userid").item(0).getTextContent();
				userBean.setUserId(userId);
			}
			
			if(element.getElementsByTagName("telephoneNumber").getLength() != 0) {
				String telephoneNumber = element.getElementsByTagName("telephoneNumber").item(0).getTextContent();
				userBean.setTelephoneNumber(telephoneNumber);
			}
			if(element.getElementsByTagName("imAndPresenceEnable").getLength() != 0) {
				String imAndPresenceEnable = element.getElementsByTagName("imAndPresenceEnable").item(0).getTextContent();
				userBean.setImAndPresenceEnable(imAndPresenceEnable );
			}
		}
		
		return userBean;
		
	}
  
  /**
   * Adds one UserBean per user element even when none of the seven tags is found, so the list
   * length equals the number of user elements. Each tag is optional; a user with only userid and
   * mailid gets just those two setters called.
   */
  public static List<UserBean> getUserAll(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		
		NodeList nodeList = doc.getElementsByTagName("user");
		List<UserBean> userBeanList = new ArrayList<UserBean>();
		if(nodeList.getLength()!= 0) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				UserBean userBean = new UserBean();
				
				if(element.getElementsByTagName("userid").getLength() != 0) {
					String userId = element.getElementsByTagName("userid").item(0).getTextContent();
					userBean.setUserId(userId);
				}
				
				if(element.getElementsByTagName("telephoneNumber").getLength() != 0) {
					String telephoneNumber = element.getElementsByTagName("telephoneNumber").item(0).getTextContent();
					userBean.setTelephoneNumber(telephoneNumber);
				}
				if(element.getElementsByTagName("mailid").getLength() != 0) {
					String mailid = element.getElementsByTagName("mailid").item(0).getTextContent();
					userBean.setMailid(mailid);
				}
				if(element.getElementsByTagName("status").getLength() != 0) {
					String status = element.getElementsByTagName("status").item(0).getTextContent();
					userBean.setStatus(status );
				}
				if(element.getElementsByTagName("firstName").getLength() != 0) {
					String firstName = element.getElementsByTagName("firstName").item(0).getTextContent();
					userBean.setFirstName(firstName );
				}
				if(element.getElementsByTagName("middleName").getLength() != 0) {
					String middleName = element.getElementsByTagName("middleName").item(0).getTextContent();
					userBean.setMiddleName(middleName );
				}
				if(element.getElementsByTagName("lastName").getLength() != 0) {
					String lastName = element.getElementsByTagName("lastName").item(0).getTextContent();
					userBean.setLastName(lastName );
				}
				userBeanList.add(userBean);
			}
		}
		
		return userBeanList;
		
	}
  
  /**
   * syncEnabled acts as the gate: without it no setter runs; with it, ldapServer and
   * userIdAttribute are read unchecked and must exist. All three stay raw text, so syncEnabled is
   * not converted to a boolean.
   */
  public static LdapSystemBean getLdapSystem(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		LdapSystemBean ldapSystemBean = new LdapSystemBean();
		NodeList nodeList = doc.getElementsByTagName("return");
		if(nodeList.getLength()!= 0) {
			Element element = (Element) nodeList.item(0);
			if(element.getElementsByTagName("syncEnabled").getLength() != 0) {
				String syncEnabled  = element.getElementsByTagName("syncEnabled").item(0).getTextContent();
				String ldapServer= element.getElementsByTagName("ldapServer").item(0).getTextContent();
				String userIdAttribute= element.getElementsByTagName("userIdAttribute").item(0).getTextContent();
				
				ldapSystemBean.setSyncEnabled(syncEnabled );
				ldapSystemBean.setLdapServer(ldapServer );
				ldapSystemBean.setUserIdAttribute(userIdAttribute);
			}
		}
		
		return ldapSystemBean;
		
	}
  
  /**
   * Uses the first callForwardNoAnswer element; forwardToVoiceMail and duration are each optional
   * and kept as text, with duration not parsed into a number.
   */
  public static LineBean getLineInfo(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		LineBean lineBean = new LineBean();
		
		NodeList nodeList = doc.getElementsByTagName("callForwardNoAnswer");
		if(nodeList.getLength()!= 0) {
			Element element = (Element) nodeList.item(0);
			if(element.getElementsByTagName("forwardToVoiceMail").getLength() != 0) {
				String forwardToVoiceMail = element.getElementsByTagName("forwardToVoiceMail").item(0).getTextContent();
				lineBean.setForwardToVoiceMail(forwardToVoiceMail);
			}
			
			if(element.getElementsByTagName("duration").getLength() != 0) {
				String duration = element.getElementsByTagName("duration").item(0).getTextContent();
				lineBean.setDuration(duration);
			}
		}
		
		return lineBean;
		
	}

}
