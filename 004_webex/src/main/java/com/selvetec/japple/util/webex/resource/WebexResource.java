/*
 * String constants Webex uses to build the token request: the HTTPS URL pattern, the token path,
 * and header names and values.
 */
package com.selvetec.japple.util.webex.resource;

public class WebexResource {
	
	//header
	public static String CONTENT_TYPE = "content-type";
	
	//Content Type
	public static String TEXT_XML = "text/xml";
	public static String APPLICATION_JSON = "application/json; charset=utf-8;";
	
	//URL
	public static String WEBEX_RESTFUL_URL = "https://%s";
	public static String GET_TOKEN_URL = "/cwmsapi/v1/tokens";

	//Header Name
	public static String EMAIL_HEADER_NAME = "userName";
	public static String PASSWORD_HEADER_NAME = "password";
}
