/*
 * Requests an authentication token from a meeting server's REST API over HTTPS and reports the
 * outcome in a ResultWebexBean. The constructor builds the base URL from the given host and keeps
 * the credentials. getToken appends the token path and delegates to sendRequestFunc, which builds
 * a new HTTP client for each call, posts the credentials as headers and checks the reply. Checked
 * exceptions from client setup or closing become the bean's error-log text in getToken, while
 * failures during the exchange become its result text inside sendRequestFunc.
 */
package com.selvetec.japple.util.webex;

import com.selvetec.japple.util.webex.bean.ResultWebexBean;
import com.selvetec.japple.util.webex.bean.TokenBean;
import com.selvetec.japple.util.webex.resource.WebexResource;
import com.selvetec.japple.util.webex.util.CommonUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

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

/**
 * 
 * This program demonstrates how to connect to Cisco Webex Meeting Center.
 * 
 */
public class Webex {

	/**
	 * Shared by all instances; it logs the status code of each response.
	 */
	protected static Logger logger = LoggerFactory.getLogger(Webex.class);
	private String userId;
	private String userPw;
	/**
	 * In seconds; it is multiplied by 1000 for the connect and socket timeouts, so 10 gives 10000
	 * ms each.
	 */
	private int timeout = 10;
	/**
	 * Scheme and host only, with no path; request paths such as GET_TOKEN_URL are appended to it.
	 */
	private String webexRestFulUrl;
	
	/**
	 * Create Webex Object
	 * @param ip - Web Address of Webex Meeting Center
	 * @param _userID - Webex ID
	 * @param _userPW - Webex Password
	 */
	public Webex(String ip, String _userID, String _userPW) {
		this.webexRestFulUrl = String.format(WebexResource.WEBEX_RESTFUL_URL, ip);
		this.userId = _userID;
		this.userPw = _userPW;
	}

	/**
	 * Get Token to authenticate web service.
	 * @return result of the token request
	 */
	public ResultWebexBean getToken() {
		// Default failure result, used only if sendRequestFunc throws; its flag stays false and
		// the error text is added below.
		ResultWebexBean resultWebexBean = new ResultWebexBean();
		resultWebexBean.setResultFlag(false);

		String url = this.webexRestFulUrl+WebexResource.GET_TOKEN_URL;
		try {
			//send http request
			resultWebexBean =  sendRequestFunc(url, "getToken");
		} catch (IOException | URISyntaxException e) {
			resultWebexBean.setResultFlag(false);
			// The text is the cause when there is one, otherwise the exception itself.
			resultWebexBean.setResultErrorLogText(e.getCause() != null ? e.getCause().toString() : e.toString());
		} catch (NoSuchAlgorithmException e) {
			resultWebexBean.setResultFlag(false);
			resultWebexBean.setResultErrorLogText(e.getCause() != null ? e.getCause().toString() : e.toString());
		} catch (KeyStoreException e) {
			resultWebexBean.setResultFlag(false);
			resultWebexBean.setResultErrorLogText(e.getCause() != null ? e.getCause().toString() : e.toString());
		} catch (KeyManagementException e) {
			resultWebexBean.setResultFlag(false);
			resultWebexBean.setResultErrorLogText(e.getCause() != null ? e.getCause().toString() : e.toString());
		} 

		return resultWebexBean;
	}
	
	/**
	 * requestType picks the response handling, and only "getToken" can set the flag to true; any
	 * other value leaves it false even on a 200 reply with a body.
	 */
	private ResultWebexBean sendRequestFunc(String url, String requestType) throws IOException, URISyntaxException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		
		CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
		// AuthScope.ANY offers these credentials to any host that issues an HTTP auth challenge,
		// in addition to the headers sent below.
		credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(userId, userPw));
				
		ResultWebexBean resultWebexBean =  new ResultWebexBean();
		resultWebexBean.setResultFlag(false);
		
		SSLContext sslcontext = CommonUtil.buildSSLContext();
        // Null protocol and cipher lists leave those to the socket defaults, and the default
        // verifier still checks the server host name.
        SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, null, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
		URI uri = new URI(url);
		// A new client is built for each call and closed in finally, so connections are not reused
		// between calls.
		CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(sslsf).setDefaultCredentialsProvider(credentialsProvider).build();
        
		HttpResponse response = null;
		final HttpPost httpPost = new HttpPost(uri);

		final RequestConfig params = RequestConfig.custom().setConnectTimeout(timeout * 1000).setSocketTimeout(timeout * 1000).build();
		httpPost.setConfig(params);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair(WebexResource.CONTENT_TYPE, WebexResource.APPLICATION_JSON));
		nvps.add(new BasicNameValuePair(WebexResource.EMAIL_HEADER_NAME, userId));
		nvps.add(new BasicNameValuePair(WebexResource.PASSWORD_HEADER_NAME, userPw));

		for (final NameValuePair h : nvps)
		{
			httpPost.addHeader(h.getName(), h.getValue());
		}
		
		// The credentials travel in the headers; the body is an empty JSON object.
		StringEntity entity = new StringEntity("{}");
		httpPost.setEntity(entity);

		String output = "";
		try {
			// Everything from here to the catch is caught, so execution and parsing errors are
			// returned in the bean and not thrown.
			response = httpClient.execute(httpPost);
			logger.info("[Response][Request Polled][HTTP CODE] : " + response.getStatusLine().getStatusCode());
			resultWebexBean.setResultHttpCode(response.getStatusLine().getStatusCode());
			// Reads the whole body into a string, which consumes the entity.
			output = EntityUtils.toString(response.getEntity());
			// Success needs status 200 and a non-empty body; anything else keeps the flag false.
			if ((response.getStatusLine().getStatusCode() == 200) && (output != null) && (!output.equals(""))) {
				
				if (requestType.equals("getToken")){
					
					TokenBean tokenBean = CommonUtil.covertJsongetToken(output);
					
					// The flag turns true only for a non-empty token; otherwise the raw body is
					// kept for diagnosis.
					if (!tokenBean.getToken().equals("")) {
						resultWebexBean.setResultFlag(true);
					} else {
						resultWebexBean.setResultText(output);
					}
				} 
			
			} else {
				// Non-200 or empty reply: the body is stored, and the status code was already
				// recorded above.
				resultWebexBean.setResultText(output);
			}
				
		}catch (Exception ex) {
			// The HTTP code stays 0 here if the failure came before a response arrived.
			resultWebexBean.setResultText(ex.getCause() != null ? ex.getCause().toString() : ex.toString());
			return resultWebexBean;
		} finally {
            // Runs on every path, and an IOException from close propagates to getToken.
            httpClient.close();
        }
		
		return resultWebexBean;
	}
}
