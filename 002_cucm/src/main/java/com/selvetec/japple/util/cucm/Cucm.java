/*
 * Sends Cisco AXL SOAP requests over HTTPS to a CUCM server to look up users, lines, devices and
 * LDAP settings, and to update or remove phones. Public methods build a request body, either an
 * executeSQLQuery wrapping a hand-built SQL string or a typed AXL operation such as listUser,
 * getLine or updatePhone. They pass it to sendRequestFunc, which posts it with the constructor's
 * credentials and uses a tag string to pick the CommonUtil parser for the reply. Results come back
 * in a ResultCucmBean whose resultFlag marks success, and the public wrappers turn IO, URI and TLS
 * exceptions into error text instead of throwing them. An instance holds only the URL and
 * credentials, and each request opens and closes its own HTTP client.
 */
package com.selvetec.japple.util.cucm;

import com.selvetec.japple.util.cucm.bean.DeviceBean;
import com.selvetec.japple.util.cucm.bean.LdapSystemBean;
import com.selvetec.japple.util.cucm.bean.LineBean;
import com.selvetec.japple.util.cucm.bean.ResultCucmBean;
import com.selvetec.japple.util.cucm.bean.UserBean;
import com.selvetec.japple.util.cucm.resource.CucmResource;
import com.selvetec.japple.util.cucm.util.CommonUtil;
import com.selvetec.japple.util.cucm.util.CommonXMLUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/*
 * Cisco Unified Communication Management 클래스.
 * CUCM과의 인터페이스를 담당.
 * SOAP 프로토콜과 AXL API를 이용하여 진행.
 * 각 메소드의 결과는 ResultCucmBean 개채로 반환된다.
 * */
public class Cucm {

	public static Logger logger = LoggerFactory.getLogger(Cucm.class);

	/**
	 * Timeout in seconds; sendRequestFunc multiplies it by 1000, so both the connect and socket
	 * timeouts are 10000 ms.
	 */
	private  int timeout = 10; 

	/**
	 * Endpoint built once in the constructor and parsed into a URI on every request, so a
	 * malformed ip only fails when a request is sent, as a URISyntaxException caught by the
	 * callers.
	 */
	private  String cucmAxlUrl;
	/**
	 * Sent as basic credentials on every request, for any host and realm the client is challenged
	 * by.
	 */
	private  String userId;     
	private  String userPw;     

	/*
	 * 		세팅 메소드
	 * @param ip			: 	서버 IP
	 * @param _userID		:	접속 사용자 계정
	 * @param _userPW		: 	접속 사용자 패스워드
	 **/
	public Cucm(String ip, String _userID, String _userPW){
		// The ip is substituted into the CucmResource URL template; nothing checks its format
		// here.
		this.cucmAxlUrl = String.format(CucmResource.CUCM_AXL_SOAP_REQUEST_URL, ip);
		this.userId = _userID;
		this.userPw = _userPW;
	}

	/*
	 * 		전화 업데이트 메소드
	 * @param deviceBeanList	:	장비 리스트
	 **/
	public ResultCucmBean updatePhone(List<DeviceBean> deviceBeanList){
		// Flag starts true so an empty list returns success without sending anything.
		ResultCucmBean resultCucmBean = new ResultCucmBean();

		resultCucmBean.setResultFlag(true);

		for (DeviceBean deviceBean : deviceBeanList) {
			// Each device gets its own request carrying its name, description and owner. The loop
			// stops at the first failure and returns that device's result, and no earlier request
			// is undone. On full success the result is the last device's.
			resultCucmBean = sendPhoneRequestFunc(xmlPhoneMakeString("updatePhone", deviceBean.getDevicename(), deviceBean.getDescription(), deviceBean.getUserid()));
			if (!resultCucmBean.getResultFlag()) {
				return resultCucmBean;
			}
		}

		return resultCucmBean;
	}

	/*
	 * 		계정 테스트  메소드
	 **/
	public ResultCucmBean authAccount() {
		// No SQL branch in findSwitchDevice matches "authAccount", so an empty body is posted with
		// the configured credentials; resultHttpCode then holds the server's status, and
		// resultFlag is true only for a 200 with a non-empty reply.
		return findSwitchDevice("authAccount", 0, 0);
	}

	/*
	 * 		라인 정보 조회  메소드
	 * @param line	:	조회할 라인 번호
	 **/
	public ResultCucmBean findByLine(String line) {


		// Builds a getLine request with the line number as its pattern value.
		String sqlText = xmlSqlMakeString("", "findByLine", line);

		ResultCucmBean resultCucmBean = new ResultCucmBean();
		// Kept only for the exception paths: when sendRequestFunc throws, this bean is never
		// replaced and receives the error text.
		resultCucmBean.setResultFlag(false);

		try {
			// The "findByLine" tag makes sendRequestFunc parse the reply into a LineBean.
			resultCucmBean = sendRequestFunc(sqlText, "findByLine");

		} catch (IOException | URISyntaxException e) {
			resultCucmBean.setResultFlag(false);
			// The cause is preferred when present, so a wrapped TLS or socket error is reported
			// rather than its wrapper.
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (NoSuchAlgorithmException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (KeyStoreException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (KeyManagementException e) {

			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		}

		return resultCucmBean;
	}

	/*
	 * 		사용자 리스트 조회 메소드
	 **/
	public ResultCucmBean findAllUser() {
		// "%" is passed as the userid search value so that listUser is asked for every user.
		String sqlText = xmlSqlMakeString("", "findAllUser", "%");

		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(false);


		try {
			// The "userAll" tag selects the list parser, which fills userBeanList instead of a
			// single user bean.
			resultCucmBean = sendRequestFunc(sqlText, "userAll");

		} catch (IOException | URISyntaxException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (NoSuchAlgorithmException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (KeyStoreException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (KeyManagementException e) {

			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		}

		return resultCucmBean;
	}

	/*
	 * 		전화 업데이트 메소드
	 * @param userId	: 업데이트를 수행할 대상 사용자 아이디
	 * @param deviceBeanList	: 변경될 업데이트 장비
	 **/
	public ResultCucmBean updatePhone(String userId, List<DeviceBean> deviceBeanList){
		ResultCucmBean resultCucmBean = new ResultCucmBean();

		resultCucmBean.setResultFlag(true);

		for (DeviceBean deviceBean : deviceBeanList) {
			// Same loop as the other updatePhone, but the request carries only the device name and
			// the new owner; leaving description null omits that element, so it is not sent.
			resultCucmBean = sendPhoneRequestFunc(xmlPhoneMakeString("updatePhone", deviceBean.getDevicename(), null, userId));
			if (!resultCucmBean.getResultFlag()) {
				return resultCucmBean;
			}
		}

		return resultCucmBean;
	}

	/*
	 * 		전화 제거 메소드
	 * @param userId	:	제거를 수행할 대상 사용자 아이디
	 * @param deviceBeanList	:	삭제 장비 리스트
	 **/
	public ResultCucmBean removePhone(String userId, List<DeviceBean> deviceBeanList){
		ResultCucmBean resultCucmBean = new ResultCucmBean();

		resultCucmBean.setResultFlag(true);

		for (DeviceBean deviceBean : deviceBeanList) {
			// Only the device name is sent; both optional elements are omitted because description
			// and owner are null.
			resultCucmBean = sendPhoneRequestFunc(xmlPhoneMakeString("removePhone", deviceBean.getDevicename(), null, null));
			if (!resultCucmBean.getResultFlag()) {
				return resultCucmBean;
			}
		}

		return resultCucmBean;
	}

	/*
	 * 		LDAP 시스템 정보 조회  메소드
	 **/
	public ResultCucmBean getLdapSystem() {
		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(false);

		// Fixed body with no parameters, so it is built as a literal rather than through the DOM
		// helpers.
		String requestString = 
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
						"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://www.cisco.com/AXL/API/9.0\">\n"+
						"   <soapenv:Header />\n"+
						"   <soapenv:Body>\n"+
						"      <ns:getLdapSystem />\n"+
						"   </soapenv:Body>\n"+
						"</soapenv:Envelope>";

		try {
			// The "getLdapSystem" tag makes sendRequestFunc parse the reply into a LdapSystemBean.
			resultCucmBean = sendRequestFunc(requestString, "getLdapSystem");

		} catch (IOException | URISyntaxException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (NoSuchAlgorithmException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (KeyStoreException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (KeyManagementException e) {

			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		}

		return resultCucmBean;
	}


	/*
	 * 		사용자 정보 조회
	 * @param userId	: 조회할 사용자 아이디
	 **/
	public ResultCucmBean findByUserInfoWeb(String userId) {

		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(false);

		// Both lookups always run, even if the user lookup fails.
		ResultCucmBean userInfoBean = findByUser(userId);
		ResultCucmBean deviceBean = findByDevice(userId);

		if(userInfoBean.getResultFlag()){
			resultCucmBean.setResultUserBean(userInfoBean.getResultUserBean());

			// The user's telephone number drives a third request for line details; a null or empty
			// number skips it, leaving lineBean unset.
			String telephoneNumber = userInfoBean.getResultUserBean().getTelephoneNumber();
			if(telephoneNumber != null && ! "".equals(telephoneNumber)){

				ResultCucmBean lineBean = findByLine(telephoneNumber);
				// A failed line lookup is ignored, so the overall result can still succeed without
				// line data.
				if(lineBean.getResultFlag()){
					resultCucmBean.setLineBean(lineBean.getLineBean());
				}
			}

			// Success depends only on the user lookup; device and line lookups add data when they
			// work but never set the flag.
			resultCucmBean.setResultFlag(true);
		}

		if(deviceBean.getResultFlag()){
			// Devices are attached even when the user lookup failed, in which case the flag stays
			// false but the list is present.
			resultCucmBean.setDeviceBeanList(deviceBean.getDeviceBeanList());
		}

		return resultCucmBean;
	}

	/*
	 * 		장비 전체 조회
	 * @param startIndex	: 조회 시작 번호
	 * @param endIndex	: 조회 끝 번호
	 * @param var...	: 검색 조건 ( userId, model, name, tel )
	 **/
	public ResultCucmBean findAllDevice(int startIndex, int endIndex, String ... var) {
		// var must hold at least four strings (userId, model, name, tel); fewer throws
		// ArrayIndexOutOfBoundsException out of this method instead of returning a failed bean.
		return findSwitchDevice("findAllDevice", startIndex, endIndex, var);
	}

	/*
	 * 		사용자 아이디로 사용자 검색
	 * @param userId	: 사용자 아이디
	 **/
	public ResultCucmBean findByUser(String userId) {
		String sqlText = xmlSqlMakeString("", "findByUser", userId);  		

		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(false);

		try {
			resultCucmBean = sendRequestFunc(sqlText, "userInfo");

		} catch (IOException | URISyntaxException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (NoSuchAlgorithmException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (KeyStoreException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (KeyManagementException e) {

			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		}

		return resultCucmBean;
	}


	/*
	 * 		해당 사용자의 장비 리스트 조회
	 * @param userId	: 사용자 아이디
	 **/
	public ResultCucmBean findByDevice(String userId) {
		// Exact-match search on the user id, with quotes escaped by escapeSql.
		return findSwitchDevice("findByDevice", 0, 0, userId);
	}


	/*
	 * 		장비 리스트 전체 개수 세는 메소드
	 * @param startIndex	: 조회 시작 번호
	 * @param endIndex	: 조회 끝 번호
	 * @param var...	: 검색 조건 ( userId, model, name, tel )
	 **/
	public ResultCucmBean findTotalCountDevice(int startIndex, int endIndex, String ... var) {
		// startIndex and endIndex are ignored by the count branch; only the four filters in var
		// shape the query.
		return findSwitchDevice("findTotalCountDevice", startIndex, endIndex, var);

	}

	/*
	 * 		SQL 문자열 리터럴에 들어갈 값의 작은따옴표를 이스케이프
	 **/
	private static String escapeSql(String value){
		// Doubles each single quote so the value stays inside a quoted SQL literal, e.g. ab'c
		// becomes ab''c; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds the SQL for the requested type, wraps it in an executeSQLQuery envelope, then sends
	 * it. Unknown types leave sqlText empty. Which reply parser is used depends on the second type
	 * check further down.
	 */
	private ResultCucmBean findSwitchDevice(String type, int startIndex, int endIndex, String ... var){

		String sqlText = "";

		if(type.equals("findAllDevice")){
			sqlText = "SELECT skip %d first %d d.name as deviceName, e.userid, e.telephonenumber, d.description, tm.name as devtype " +
					"FROM  device d left outer join endUser e on d.fkenduser=e.pkid inner join typemodel as tm on d.tkmodel = tm.enum where e.telephonenumber is not null";

			// skip takes startIndex and first takes endIndex as a row count: startIndex 20 and
			// endIndex 10 give "skip 20 first 10", which returns rows 21 to 30.
			sqlText = String.format(sqlText, startIndex, endIndex);  

			try{
				// An empty string disables a filter. The first filter excludes that user id, while
				// the other three match by prefix, so "79" for model becomes tm.name like '79%'. A
				// null entry throws NullPointerException.
				if(! var[0].equals("")){
					sqlText += String.format(" and e.userid != '%s'", escapeSql(var[0]));
				}

			} catch (ArrayIndexOutOfBoundsException | IllegalFormatException e){
				throw e;
			}

			try{
				if(! var[1].equals("")){
					sqlText += " and tm.name like '" + escapeSql(var[1]) + "%'";
				}

			} catch (ArrayIndexOutOfBoundsException e){
				throw e;
			}

			try{
				if(! var[2].equals("")){
					sqlText += " and d.name like '" + escapeSql(var[2]) + "%'";
				}

			} catch (ArrayIndexOutOfBoundsException e){
				throw e;
			}

			try{
				if(! var[3].equals("")){
					sqlText += " and e.telephonenumber like '" + escapeSql(var[3]) + "%'";
				}

			} catch (ArrayIndexOutOfBoundsException e){
				throw e;
			}

			sqlText = xmlSqlMakeString(sqlText, null, null);

		} else if(type.equals("findByDevice")){
			sqlText = "SELECT d.name as deviceName, e.userid, e.telephonenumber, d.description, tm.name as devtype, d.pkid as uuid " + 
					"FROM  device d left outer join endUser e on d.fkenduser=e.pkid inner join typemodel as tm on d.tkmodel = tm.enum where e.telephonenumber is not null and e.userid = '%s'";
			// Only var[0] is read here; the user id is escaped and placed in the equality test.
			sqlText = xmlSqlMakeString(String.format(sqlText, escapeSql(var[0])), null, null);
		} else if(type.equals("findTotalCountDevice")){
			// Same joins and filters as the findAllDevice query but without paging, so the count
			// covers every matching row; keep the two WHERE clauses in step or page totals will
			// not match the pages.
			sqlText = "SELECT count(e.userid) FROM  device d left outer join endUser e on d.fkenduser=e.pkid inner join typemodel as tm on d.tkmodel = tm.enum where e.telephonenumber is not null";  
			try{
				if(! var[0].equals("")){
					sqlText += String.format(" and e.userid != '%s'", escapeSql(var[0]));
				}

			} catch (ArrayIndexOutOfBoundsException | IllegalFormatException e){
				throw e;
			}

			try{
				if(! var[1].equals("")){
					sqlText += " and tm.name like '" + escapeSql(var[1]) + "%'";
				}

			} catch (ArrayIndexOutOfBoundsException e){
				throw e;
			}

			try{
				if(! var[2].equals("")){
					sqlText += " and d.name like '" + escapeSql(var[2]) + "%'";
				}

			} catch (ArrayIndexOutOfBoundsException e){
				throw e;
			}

			try{
				if(! var[3].equals("")){
					sqlText += " and e.telephonenumber like '" + escapeSql(var[3]) + "%'";
				}

			} catch (ArrayIndexOutOfBoundsException e){
				throw e;
			}

			sqlText = xmlSqlMakeString(sqlText, null, null);

		}


		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(false);

		try {

			// The send-side type decides the parser. Counts use the "totalCount" tag, authAccount
			// sends an empty body, and findAllDevice and findByDevice pass no tag, so their
			// replies are parsed as device lists.
			if(type.equals("findTotalCountDevice")){
				resultCucmBean = sendRequestFunc(sqlText, "totalCount");

			}else if(type.equals("authAccount")) {
				resultCucmBean = sendRequestFunc("");

			}else if(type.equals("userInfo")) {
				resultCucmBean = sendRequestFunc(sqlText, "userInfo");

			} else{
				resultCucmBean = sendRequestFunc(sqlText);

			}

		} catch (IOException | URISyntaxException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (NoSuchAlgorithmException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());

		} catch (KeyStoreException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (KeyManagementException e) {

			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		}

		return resultCucmBean;
	}

	/**
	 * Builds a SOAP body as a string. A null type wraps raw SQL in executeSQLQuery, while
	 * "findByUser"/"findAllUser" and "findByLine" fill typed listUser and getLine templates with
	 * param. On XML parse or IO failure it logs and returns an empty string, which is still sent
	 * as the request body.
	 */
	private static String xmlSqlMakeString(String sql, String type, String param){
		String resultBodyText = "";
		try {

			Document doc = null;

			if(type == null){
				doc = CommonXMLUtil.getXMLDocumentFunc(
						"<?xml version='1.0' encoding='UTF-8'?>"+
						"<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'>"+
						"   <SOAP-ENV:Body>"+
						"      <axlapi:executeSQLQuery xmlns:axlapi='http://www.cisco.com/AXL/API/9.0' xmlns:axl='http://www.cisco.com/AXL/API/9.0' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' sequence='1' xsi:schemaLocation='http://www.cisco.com/AXL/API/9.0 axlsoap.xsd'>"+
						"         <sql />"+
						"      </axlapi:executeSQLQuery>"+
						"   </SOAP-ENV:Body>"+
						"</SOAP-ENV:Envelope>");
				// The SQL text is placed through the DOM rather than concatenated into the
				// template, so characters such as < in the query do not break the XML.
				CommonXMLUtil.modifyAttributeChildValue(doc, "axlapi:executeSQLQuery", 0, sql);

			} else {

				if(type.equals("findByUser") || type.equals("findAllUser")){

					doc = CommonXMLUtil.getXMLDocumentFunc(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
							"<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns1=\"http://www.cisco.com/AXL/API/9.0\">\n"+
							"   <SOAP-ENV:Body>\n"+
							"      <ns1:listUser>\n"+
							"         <searchCriteria>\n"+
							"            <userid></userid>\n"+
							"         </searchCriteria>\n"+
							"         <returnedTags uuid=\"%\">\n"+
							"            <firstName>%</firstName>\n"+
							"            <middleName>%</middleName>\n"+
							"            <lastName>%</lastName>\n"+
							"            <telephoneNumber>%</telephoneNumber>\n"+
							"            <userid>%</userid>\n"+
							"            <mailid>%</mailid>\n"+
							"            <status>%</status>\n"+
							"            <imAndPresenceEnable>%</imAndPresenceEnable>\n"+
							"         </returnedTags>\n"+
							"      </ns1:listUser>\n"+
							"   </SOAP-ENV:Body>\n"+
							"</SOAP-ENV:Envelope>");
					// param becomes the userid search criterion; the % values in returnedTags are
					// placeholders only.
					CommonXMLUtil.modifyAttributeChildValue(doc, "searchCriteria", 0, param);

				} else if (type.equals("findByLine")){

					doc = CommonXMLUtil.getXMLDocumentFunc(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
							"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://www.cisco.com/AXL/API/9.0\">\n"+
							"   <soapenv:Header />\n"+
							"   <soapenv:Body>\n"+
							"      <ns:getLine>\n"+
							"         <pattern />\n"+
							"      </ns:getLine>\n"+
							"   </soapenv:Body>\n"+
							"</soapenv:Envelope>");
					// param is the directory number placed under getLine.
					CommonXMLUtil.modifyAttributeChildValue(doc, "ns:getLine", 0, param);
				}

			}
			resultBodyText = CommonXMLUtil.printXmlDocument(doc);
			// Each built request body is written to standard output.
			System.out.println(resultBodyText);

		} catch (ParserConfigurationException e) {
			logger.warn(e.getMessage());

		} catch (SAXException e) {
			logger.warn(e.getMessage());

		} catch (IOException e) {
			logger.warn(e.getMessage());

		}

		return resultBodyText;
	}

	/*
	 * 		전화 업데이트/제거 요청 본문 생성
	 * @param operation	: updatePhone 또는 removePhone
	 * @param name	: 장비 이름
	 * @param description	: 새 설명 (null 이면 보내지 않음)
	 * @param ownerUserName	: 새 소유자 사용자 아이디 (null 이면 보내지 않음)
	 **/
	private static String xmlPhoneMakeString(String operation, String name, String description, String ownerUserName){
		String resultBodyText = "";
		try {
			// The operation name is concatenated into both the opening and closing tags, so it
			// must be a valid element name. Optional elements appear only when their value is
			// non-null, and AXL leaves fields that are not sent unchanged.
			Document doc = CommonXMLUtil.getXMLDocumentFunc(
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
					"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://www.cisco.com/AXL/API/9.0\">\n"+
					"   <soapenv:Header />\n"+
					"   <soapenv:Body>\n"+
					"      <ns:" + operation + ">\n"+
					"         <name />\n"+
					(description != null ? "         <description />\n" : "")+
					(ownerUserName != null ? "         <ownerUserName />\n" : "")+
					"      </ns:" + operation + ">\n"+
					"   </soapenv:Body>\n"+
					"</soapenv:Envelope>");
			// The device name fills the operation's name element; description and owner are set
			// afterwards by tag lookup, which works because each occurs once in the template.
			CommonXMLUtil.modifyAttributeChildValue(doc, "ns:" + operation, 0, name);
			if(description != null){
				doc.getElementsByTagName("description").item(0).setTextContent(description);
			}
			if(ownerUserName != null){
				doc.getElementsByTagName("ownerUserName").item(0).setTextContent(ownerUserName);
			}
			resultBodyText = CommonXMLUtil.printXmlDocument(doc);

		} catch (ParserConfigurationException | SAXException | IOException e) {
			logger.warn(e.getMessage());
		}

		return resultBodyText;
	}

	private ResultCucmBean sendPhoneRequestFunc(String requestBodyText){
		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(false);

		try {
			// The "phone" tag matches no parser, so a 200 with a non-empty body succeeds with no
			// data attached.
			resultCucmBean = sendRequestFunc(requestBodyText, "phone");

		} catch (IOException | URISyntaxException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		}

		return resultCucmBean;
	}

	/**
	 * Posts one SOAP body and returns the parsed result. var selects the parser: no entry parses a
	 * device list, and one entry picks the matching parser or none. IO, URI and TLS exceptions
	 * propagate after the client is closed, but XML parse errors are caught here and returned in
	 * resultText.
	 */
	private ResultCucmBean sendRequestFunc(String requestBodyText, String ... var) throws IOException, URISyntaxException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException{
		CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
		credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(userId, userPw));

		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(false);

		// CommonUtil supplies the SSL context; the default hostname verifier still checks the
		// certificate's name against the host.
		SSLContext sslcontext = CommonUtil.buildSSLContext();
		SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, null, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());

		CloseableHttpClient httpClient = HttpClients.custom()
				.setSSLSocketFactory(sslsf)
				.setDefaultCredentialsProvider(credentialsProvider)
				.build();

		URI uri = new URI(cucmAxlUrl);
		HttpResponse response = null;
		HttpPost httpPost = new HttpPost(uri);

		RequestConfig params = RequestConfig.custom().setConnectTimeout(timeout * 1000)  
				.setSocketTimeout(timeout * 1000)   
				.build();  
		httpPost.setConfig(params);  

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Headers come from CucmResource: the XML content type and the SOAPAction header that
		// names the AXL version.
		nvps.add(new BasicNameValuePair(CucmResource.CONTENT_TYPE, CucmResource.TEXT_XML));
		nvps.add(new BasicNameValuePair(CucmResource.CUCM_SOAPACTION_NAME, CucmResource.CUCM_DB_VERSION_9_0));


		for(NameValuePair h : nvps){
			httpPost.addHeader(h.getName(), h.getValue());
		}

		// The body is encoded explicitly as UTF-8 so non-ASCII names reach the server intact.
		StringEntity entity = new StringEntity(requestBodyText, "UTF-8");
		httpPost.setEntity(entity);


		try {
			response = httpClient.execute(httpPost);
			System.out.println("[Response][Request Polled][HTTP CODE] : " + response.getStatusLine().getStatusCode());
			// The status is stored before any parsing, so callers see it even when the body is
			// empty or parsing fails.
			resultCucmBean.setResultHttpCode(response.getStatusLine().getStatusCode());

			String output = EntityUtils.toString(response.getEntity()); 
			System.out.println(output);

			// Success needs status 200 and a non-empty body; any other reply stores the raw body
			// in resultText and keeps the flag false.
			if(response.getStatusLine().getStatusCode() == 200 && !output.equals("") && output != null) {

				// With exactly one tag, the tag chooses which result field is filled; an unmatched
				// tag fills nothing but still succeeds.
				if(var.length == 1) {
					if(var[0].equals("totalCount")){ 
						int totalCount = CommonUtil.getDeviceListCountSoap(output).getTotalCount();
						resultCucmBean.setTotalCount(totalCount);
					}else if(var[0].equals("userInfo")) {
						UserBean userBean = CommonUtil.getUserInfo(output);
						resultCucmBean.setResultUserBean(userBean);

					}else if(var[0].equals("getLdapSystem")) {
						LdapSystemBean ldapSystemBean = CommonUtil.getLdapSystem(output);
						resultCucmBean.setLdapSystemBean(ldapSystemBean);

					}else if(var[0].equals("userAll")) {
						List<UserBean> userBeanList = CommonUtil.getUserAll(output);
						resultCucmBean.setUserBeanList(userBeanList);

					} else if (var[0].equals("findByLine")) {
						LineBean lineBean = CommonUtil.getLineInfo(output);
						resultCucmBean.setLineBean(lineBean);
					}

				} else {
					// With no tag the reply is read as an executeSQLQuery row list of devices,
					// which is how findAllDevice and findByDevice get their lists.
					List<DeviceBean> deviceBeanList = CommonUtil.getDeviceListSoap(output);
					resultCucmBean.setDeviceBeanList(deviceBeanList);
				}
				resultCucmBean.setResultFlag(true);

			} else {
				resultCucmBean.setResultText(output);
			}

		} catch (ParserConfigurationException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultText((e.getCause() != null ? e.getCause() : e).toString());
			// Parse failures go to resultText rather than resultErrorLogText, unlike the transport
			// errors handled by the callers.
			return resultCucmBean;

		} catch (SAXException e) {
			resultCucmBean.setResultFlag(false);
			resultCucmBean.setResultText((e.getCause() != null ? e.getCause() : e).toString());
			return resultCucmBean;

		} finally {
			// Runs on every path, including the propagated IO and TLS exceptions, so each call's
			// client is always released.
			httpClient.close();
		}

		return resultCucmBean;
	}
}
