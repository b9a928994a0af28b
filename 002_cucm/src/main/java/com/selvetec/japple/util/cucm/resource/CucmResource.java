/*
 * Shared string constants for building SOAP requests: header names, content types, and a request
 * URL template whose %s takes a host through String.format, with port 8443 fixed.
 */
package com.selvetec.japple.util.cucm.resource;

public class CucmResource {
	
	public static String CONTENT_TYPE = "content-type";
	public static String TEXT_XML = "text/xml";
	public static String SOAP_XML = "application/soap+xml";
	public static String CUCM_AXL_SOAP_REQUEST_URL = "https://%s:8443/axl/";
	public static String CUCM_SOAPACTION_NAME = "SOAPAction";
	public static String CUCM_DB_VERSION_9_0 = "CUCM:DB ver=9.0";
	public static String AUTHORIZATION_NAME = "Authorization";


	
}
