/*
 * Shared string constants; the %s in CUC_REST_REQUEST_URL takes host:port.
 */
package com.selvetec.japple.util.cuc.resource;

public class CucResource {
	public static String CONTENT_TYPE = "content-type";
	public static String CUC_REST_REQUEST_URL = "https://%s/vmrest/";
	public static String AUTHORIZATION_NAME = "Authorization";
}
