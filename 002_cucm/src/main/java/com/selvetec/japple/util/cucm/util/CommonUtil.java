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
   * Only a fresh SecureRandom is given to the builder. No key or trust material is added here, so
   * the builder's defaults apply.
   */
  public static SSLContext buildSSLContext() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException { 
   
  
      SSLContext sslcontext = SSLContexts.custom() 
              .setSecureRandom(new SecureRandom()) 
              .build(); 
  
      return sslcontext; 
  } 

  /**
   * Maps each "row" element to a DeviceBean. getElementsByTagName searches all descendants, and
   * item(0) is the first match in document order.
   */
  public static List<DeviceBean> getDeviceListSoap(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
  		
	  Document doc= CommonXMLUtil.getXMLDocumentFunc(xmlData);
   
	
		List<DeviceBean> deviceBeanList = new ArrayList<DeviceBean>();
		NodeList labTestList = doc.getElementsByTagName("row");
		for (int i = 0; i < labTestList.getLength(); i++) {
			Element labTest = (Element) labTestList.item(i);
			DeviceBean deviceBean = new DeviceBean();
			
				// Rows without a description are skipped. A row that has one must also hold the
				// other four tags, or item(0) is null and getTextContent throws.
				if(labTest.getElementsByTagName("description").getLength() != 0) {
					String description = labTest.getElementsByTagName("description").item(0).getTextContent();
					String telephonenumber = labTest.getElementsByTagName("telephonenumber").item(0).getTextContent();
					String userid = labTest.getElementsByTagName("userid").item(0).getTextContent();
					String devtype = labTest.getElementsByTagName("devtype").item(0).getTextContent();
					String devicename = labTest.getElementsByTagName("devicename").item(0).getTextContent();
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
   * Reads the total from the first "row" only. Any later rows are ignored.
   */
  public static ResultCucmBean getDeviceListCountSoap(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);
    
		ResultCucmBean resultCucmBean = new ResultCucmBean();
		NodeList labTestList = doc.getElementsByTagName("row");
			
			// With no row, totalCount stays 0 and the result flag stays null.
			if(labTestList.getLength()!= 0) {
				Element labTest = (Element) labTestList.item(0);
				// The count tag must exist in that row. Integer.parseInt throws
				// NumberFormatException on text that is not a plain integer.
				String count = labTest.getElementsByTagName("count").item(0).getTextContent();
				resultCucmBean.setTotalCount(Integer.parseInt(count));
			}
			
			 return resultCucmBean ;
  }
  
  /**
   * Reads only the first "return" element. Each field is set only when its tag is present, so
   * absent fields stay null. Without a "return" element, an empty bean comes back.
   */
  public static UserBean getUserInfo(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		ResultCucmBean resultCucmBean = new ResultCucmBean();	
		UserBean userBean = new UserBean();
		NodeList labTestList = doc.getElementsByTagName("return");
		if(labTestList.getLength()!= 0) {
			Element labTest = (Element) labTestList.item(0);
			if(labTest.getElementsByTagName("userid").getLength() != 0) {
				String userId = labTest.getElementsByTagName("userid").item(0).getTextContent();
				userBean.setUserId(userId);
			}
			
			if(labTest.getElementsByTagName("telephoneNumber").getLength() != 0) {
				String telephoneNumber = labTest.getElementsByTagName("telephoneNumber").item(0).getTextContent();
				userBean.setTelephoneNumber(telephoneNumber);
			}
			if(labTest.getElementsByTagName("imAndPresenceEnable").getLength() != 0) {
				String imAndPresenceEnable = labTest.getElementsByTagName("imAndPresenceEnable").item(0).getTextContent();
				userBean.setImAndPresenceEnable(imAndPresenceEnable );
			}
		}
		
		return userBean;
		
	}
  
  /**
   * One UserBean is added per "user" element, even when none of the listed tags are found in it.
   * With no user elements, the list is empty, never null.
   */
  public static List<UserBean> getUserAll(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		ResultCucmBean resultCucmBean = new ResultCucmBean();	
		
		NodeList labTestList = doc.getElementsByTagName("user");
		List<UserBean> userBeanList = new ArrayList<UserBean>();
		if(labTestList.getLength()!= 0) {
			for (int i = 0; i < labTestList.getLength(); i++) {
				Element labTest = (Element) labTestList.item(i);
				UserBean userBean = new UserBean();
				
				if(labTest.getElementsByTagName("userid").getLength() != 0) {
					String userId = labTest.getElementsByTagName("userid").item(0).getTextContent();
					userBean.setUserId(userId);
				}
				
				if(labTest.getElementsByTagName("telephoneNumber").getLength() != 0) {
					String telephoneNumber = labTest.getElementsByTagName("telephoneNumber").item(0).getTextContent();
					userBean.setTelephoneNumber(telephoneNumber);
				}
				if(labTest.getElementsByTagName("mailid").getLength() != 0) {
					String mailid = labTest.getElementsByTagName("mailid").item(0).getTextContent();
					userBean.setMailid(mailid);
				}
				if(labTest.getElementsByTagName("status").getLength() != 0) {
					String status = labTest.getElementsByTagName("status").item(0).getTextContent();
					userBean.setStatus(status );
				}
				if(labTest.getElementsByTagName("firstName").getLength() != 0) {
					String firstName = labTest.getElementsByTagName("firstName").item(0).getTextContent();
					userBean.setFirstName(firstName );
				}
				if(labTest.getElementsByTagName("middleName").getLength() != 0) {
					String middleName = labTest.getElementsByTagName("middleName").item(0).getTextContent();
					userBean.setMiddleName(middleName );
				}
				if(labTest.getElementsByTagName("lastName").getLength() != 0) {
					String lastName = labTest.getElementsByTagName("lastName").item(0).getTextContent();
					userBean.setLastName(lastName );
				}
				userBeanList.add(userBean);
			}
		}
		
		return userBeanList;
		
	}
  
  /**
   * Returns an empty bean unless the first "return" element has a syncEnabled tag.
   */
  public static LdapSystemBean getLdapSystem(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		LdapSystemBean ldapSystemBean = new LdapSystemBean();
		NodeList labTestList = doc.getElementsByTagName("return");
		if(labTestList.getLength()!= 0) {
			Element labTest = (Element) labTestList.item(0);
			if(labTest.getElementsByTagName("syncEnabled").getLength() != 0) {
				String syncEnabled  = labTest.getElementsByTagName("syncEnabled").item(0).getTextContent();
				// ldapServer and userIdAttribute are read unchecked once syncEnabled is present,
				// so they must also be in the response.
				String ldapServer= labTest.getElementsByTagName("ldapServer").item(0).getTextContent();
				String userIdAttribute= labTest.getElementsByTagName("userIdAttribute").item(0).getTextContent();
				
				ldapSystemBean.setSyncEnabled(syncEnabled );
				ldapSystemBean.setLdapServer(ldapServer );
				ldapSystemBean.setUserIdAttribute(userIdAttribute);
			}
		}
		
		return ldapSystemBean;
		
	}
  
  /**
   * Only the first callForwardNoAnswer element is read. Without one, both fields stay null.
   */
  public static LineBean getLineInfo(String xmlData) throws ParserConfigurationException, SAXException,  IOException {
		
	  Document doc = CommonXMLUtil.getXMLDocumentFunc(xmlData);   
		LineBean lineBean = new LineBean();
		
		NodeList labTestList = doc.getElementsByTagName("callForwardNoAnswer");
		if(labTestList.getLength()!= 0) {
			Element labTest = (Element) labTestList.item(0);
			if(labTest.getElementsByTagName("forwardToVoiceMail").getLength() != 0) {
				String forwardToVoiceMail = labTest.getElementsByTagName("forwardToVoiceMail").item(0).getTextContent();
				lineBean.setForwardToVoiceMail(forwardToVoiceMail);
			}
			
			// The duration text is stored as it stands, which can be an empty string when the tag
			// is empty.
			if(labTest.getElementsByTagName("duration").getLength() != 0) {
				String telephoneNumber = labTest.getElementsByTagName("duration").item(0).getTextContent();
				lineBean.setDuration(telephoneNumber);
			}
		}
		
		return lineBean;
		
	}

}
