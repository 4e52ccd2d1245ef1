/*
 * Sends plain-HTTP GET and POST requests with Apache HttpClient, using a new DefaultHttpClient for
 * each request and shutting it down afterwards. Every response goes through getResponse, which
 * stores the body, status and reason in instance fields. It also follows redirects by GET through
 * sendGet and throws HttpException on other non-200 statuses. The public methods return
 * responseContent, so they return the body of the last response in a redirect chain. These fields
 * and redirectCount persist across calls on the same instance.
 */
package com.obbetia.webSDK.log.http;

import com.obbetia.webSDK.webservice.HttpException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SHttpClient {

	// HTTP connection timeout
	public static int CONNECTION_TIMEOUT = 10000;
	// HTTP socket timeout
	public static int SO_TIMEOUT = 10000;

	/**
	 * Holds the status of the last response that had an entity. It starts at 0 and is not updated
	 * when the entity is null.
	 */
	private int statusCode;
	private String reasonPhrase;
	protected String responseContent;

	/**
	 * Counts the redirects followed so far. It is reset only when the limit is exceeded, so it
	 * carries over between requests on the same instance.
	 */
	private int redirectCount = 0;

	// -----------------------------------------------------------------------------------------
	// Request
	// -----------------------------------------------------------------------------------------

	public String sendGetRequest(String hostName, String path) throws URISyntaxException, IOException, HttpException
		{
		URIBuilder builder = new URIBuilder();
		builder.setScheme("http").setHost(hostName).setPath(path);
		URI url = builder.build();

		HttpClient httpClient = new DefaultHttpClient();
		// The timeouts are read from the static fields on each call, in milliseconds, so changing
		// them affects every later request.
		setTimeout(httpClient, CONNECTION_TIMEOUT, SO_TIMEOUT);

		HttpGet httpGet = new HttpGet(url);

		/* Print request URL */
		System.out.println(" ************** GET ******************");
		System.out.println("URL :: " + url);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();

			getResponse(response, entity);
		} catch (Exception e) {
			throw e;
		} finally {
			close(httpClient);
		}

		return this.responseContent;
	}

	public String sendPostRequest(String baseUrl, List<RestClient.CallParam> params) throws URISyntaxException, IOException, HttpException {
		// Ensures a trailing slash, so a base ending in "logpack/TV" becomes "logpack/TV/". The
		// whole string, path included, is then given to the builder as the host.
		String hostName = baseUrl + (baseUrl.endsWith("/") ? "" : "/");
		String json = "";

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// Only the first parameter's value is used. Its toString becomes the request body, a null
		// value gives an empty body, and its name is ignored.
		if(params != null && params.size() > 0){
			param.add(new BasicNameValuePair("", params.get(0).value == null ? "" : params.get(0).value.toString()));
			json += "" + (params.get(0).value == null ? "" : params.get(0).value);
		}
		
		URIBuilder builder = new URIBuilder();
		builder.setScheme("http").setHost(hostName).setPath("");
		URI url = builder.build();

		HttpClient httpClient = new DefaultHttpClient();
		setTimeout(httpClient, CONNECTION_TIMEOUT, SO_TIMEOUT);

		HttpPost httpPost = new HttpPost(url);

		/* Print request URL */
		System.out.println(" ************** POST ******************");
		System.out.println("URL :: " + url.toString());

		/* Print request params */
		System.out.println("Param :: " + json);

		httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
		httpPost.setEntity(new StringEntity(json, "UTF-8"));

		try {
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();

			getResponse(response, entity);
		} catch (Exception e) {
			throw e;
		} finally {
			close(httpClient);
		}

		return this.responseContent;
	}

	/**
	 * Follows a redirect with GET whatever the original method was. It swallows every failure,
	 * printing it and returning whatever responseContent then holds.
	 */
	private String sendGet(String location) {

		HttpClient httpClient = new DefaultHttpClient();
		setTimeout(httpClient, CONNECTION_TIMEOUT, SO_TIMEOUT);

		HttpGet httpGet = new HttpGet(location);

		/* Print request URL */
		System.out.println(" ************** Redirect GET ******************");
		System.out.println("URL :: " + location);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();

			getResponse(response, entity);
		} catch (HttpException e) {

			System.out.println("HttpException :: " + e.statusCode + " -- " + e.reasonPhrase);

			if (e.statusCode != 404)
				System.out.println(e.message);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(httpClient);
		}

		return this.responseContent;
	}

	// -----------------------------------------------------------------------------------------
	// Response
	// -----------------------------------------------------------------------------------------

	protected void getResponse(HttpResponse response, HttpEntity entity) throws IOException, HttpException {
		// With a null entity nothing is read, so the checks below use the previous status. On a
		// fresh instance that status is 0, which falls to the final else and throws.
		if (entity != null) {
			this.responseContent = EntityUtils.toString(entity, "UTF-8");
			this.statusCode = response.getStatusLine().getStatusCode();
			this.reasonPhrase = response.getStatusLine().getReasonPhrase();

			EntityUtils.consume(entity);
		}

		if (statusCode == 302 || statusCode == 301 || statusCode == 303
				|| statusCode == 307) {
			// Allows four redirects: the count goes 0→1, 1→2, 2→3 and 3→4 as each is followed, and
			// a fifth redirect sees 4 > 3, resets the count and throws. sendGet catches that
			// exception and prints it, so the outer request returns normally with the last
			// redirect's body.
			if (redirectCount > 3) {

				redirectCount = 0;
				throw new HttpException(this.statusCode,
						this.reasonPhrase, this.responseContent);

			} else
				redirectCount++;

			Header locationHeader = response.getFirstHeader("location");

			if (locationHeader != null) {

				String redirectUrl = locationHeader.getValue();

				// A missing or empty Location header leaves the redirect response as the result,
				// without following it.
				if (redirectUrl != null && !redirectUrl.equals(""))
					sendGet(redirectUrl);
			}

		} else if (statusCode == 200) {
		} else {
			// Only 200 counts as success; any other status outside the redirect set, including 201
			// and 204, throws with the body attached.
			throw new HttpException(this.statusCode, this.reasonPhrase, this.responseContent);
		}
	}

	// -----------------------------------------------------------------------------------------
	// Util
	// -----------------------------------------------------------------------------------------

	protected void setTimeout(HttpClient httpClient, int connTimeout, int soTimeout) {
		httpClient.getParams().setParameter("http.connection.timeout", connTimeout);
		httpClient.getParams().setParameter("http.socket.timeout", soTimeout);
	}

	protected void close(HttpClient httpClient) {
		if (httpClient != null)
			httpClient.getConnectionManager().shutdown();
	}
}
