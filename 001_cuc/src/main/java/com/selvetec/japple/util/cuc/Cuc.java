/*
 * Queries a REST service over HTTPS for users whose alias matches a given id, and wraps the
 * outcome in a ResultCucBean. The constructor builds the base URL from
 * CucResource.CUC_REST_REQUEST_URL and stores basic-auth credentials and a 10-second timeout.
 * findByUser encodes the query path and hands it to sendGetRequestFunc. That method builds a fresh
 * HTTP client for each call, runs the GET and, on status 200 with a non-empty body, reads the
 * total count through CommonUtil.getUserInfo. Checked exceptions from the request are turned into
 * a false result flag with error text instead of being rethrown.
 */
package com.selvetec.japple.util.cuc;

import com.selvetec.japple.util.cuc.bean.ResultCucBean;
import com.selvetec.japple.util.cuc.resource.CucResource;
import com.selvetec.japple.util.cuc.util.CommonUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class Cuc {

	public static Logger logger = LoggerFactory.getLogger(Cuc.class);
	private String cucRestFulUrl;
	/**
	 * Seconds; multiplied by 1000 for both the connect and socket timeouts.
	 */
	private int timeout;
	private String userId, userPw;

	/**
	 * @param ip ipaddress:port format
	 */
	public Cuc(String ip, String _userID, String _userPW) {
		this.cucRestFulUrl = String.format(CucResource.CUC_REST_REQUEST_URL, ip);
		this.timeout = 10;
		this.userId = _userID;
		this.userPw = _userPW;
	}

	public ResultCucBean findByUser(String userId) {
		ResultCucBean resultCucBean = new ResultCucBean();
		resultCucBean.setResultFlag(true);
		// URLEncoder encodes spaces as "+", so they are swapped for %20; e.g. "a b" becomes
		// users?query=(alias%20is%20a%20b).
		String url = "users?query=(alias%20is%20" + URLEncoder.encode(userId, StandardCharsets.UTF_8).replace("+", "%20") + ")";
		try {
			// On success the returned bean replaces the local one, so its flag comes from
			// sendGetRequestFunc; on exception the local bean stays and is marked failed below.
			resultCucBean = this.sendGetRequestFunc(url, "findByUser");
		} catch (IOException | URISyntaxException e) {
			resultCucBean.setResultFlag(false);
			// Reports the cause when there is one, otherwise the exception itself.
			resultCucBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (NoSuchAlgorithmException e) {
			resultCucBean.setResultFlag(false);
			resultCucBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (KeyStoreException e) {
			resultCucBean.setResultFlag(false);
			resultCucBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (KeyManagementException e) {
			resultCucBean.setResultFlag(false);
			resultCucBean.setResultErrorLogText((e.getCause() != null ? e.getCause() : e).toString());
		}

		return resultCucBean;
	}

	private ResultCucBean findByUserFunc(String userId) {
		ResultCucBean resultCucBean = new ResultCucBean();
		return null;
	}

	private ResultCucBean sendGetRequestFunc(String requestUrl, String requestType)
			throws IOException, URISyntaxException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		CredentialsProvider credentialsProvider = new BasicCredentialsProvider();

		// AuthScope.ANY lets these credentials answer an authentication challenge from any host
		// and realm.
		credentialsProvider.setCredentials(AuthScope.ANY,
				new UsernamePasswordCredentials(this.userId, this.userPw));

		ResultCucBean resultCucBean = new ResultCucBean();
		// Starts as failed; only a 200 response with a non-empty body sets the flag to true.
		resultCucBean.setResultFlag(false);

		SSLContext sslcontext = CommonUtil.buildSSLContext();

		// Null protocol and cipher-suite arrays keep the library defaults, and the default
		// hostname verifier checks the server name against its certificate.
		SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, null, null,
				SSLConnectionSocketFactory.getDefaultHostnameVerifier());
		URI uri = new URI(this.cucRestFulUrl + requestUrl);
		CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(sslsf)
				.setDefaultCredentialsProvider(credentialsProvider).build();

		HttpResponse response = null;
		HttpGet httpGet = new HttpGet(uri);
		// E.g. a timeout of 10 gives 10000 ms both for connecting and for waiting on data.
		RequestConfig params = RequestConfig.custom().setConnectTimeout(this.timeout * 1000)
				.setSocketTimeout(this.timeout * 1000).build();
		httpGet.setConfig(params);

		try {
			response = httpClient.execute(httpGet);
			logger.info("[Response][Request Polled][HTTP CODE] : " + response.getStatusLine().getStatusCode());
			resultCucBean.setResultHttpCode(response.getStatusLine().getStatusCode());
			// The body is read before the status check so that it can be logged and kept as result
			// text on non-200 responses.
			String output = EntityUtils.toString(response.getEntity());
			logger.info(output);

			if (response.getStatusLine().getStatusCode() == 200) {
				// A 200 with an empty body keeps the flag false and stores the empty text.
				if (output == null || output.equals("")) {
					resultCucBean.setResultText(output);
				} else {
					if (!requestType.equals("") && requestType != null) {
						if (requestType.equals("findByUser")) {
							// The total count is extracted only for findByUser; other request
							// types succeed without a count.
							int totalCount = CommonUtil.getUserInfo(output).getTotalCount();
							resultCucBean.setTotalCount(totalCount);
						}
					}
					resultCucBean.setResultFlag(true);
				}
			} else {
				resultCucBean.setResultText(output);
			}

		} catch (ParserConfigurationException e) {
			// Parse failures go into resultText, not resultErrorLogText.
			resultCucBean.setResultFlag(false);
			resultCucBean.setResultText((e.getCause() != null ? e.getCause() : e).toString());
		} catch (SAXException e) {
			resultCucBean.setResultFlag(false);
			resultCucBean.setResultText((e.getCause() != null ? e.getCause() : e).toString());
		} finally {
			// Runs in every case; an IOException from execute still closes the client and then
			// propagates to findByUser.
			httpClient.close();
		}

		return resultCucBean;
	}

}
