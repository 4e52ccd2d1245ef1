/*
 * Posts log or error payloads over HTTP and turns every outcome into a RestCallResult. The
 * SubmitMethod given to the constructor picks the endpoint path: ERROR selects the error-info
 * path, and anything else the log-pack path. syncCallFunc appends the app key to that path and
 * sends the parameters through a new SHttpClient.
 */
package com.obbetia.webSDK.log.http;

import com.obbetia.webSDK.webservice.HttpException;
import com.obbetia.webSDK.webservice.RestCallResult;

import java.net.SocketTimeoutException;
import java.util.List;

public class RestCommunicator {
	
	enum HttpMethod{
		POST,
		GET
	}
	
	enum SubmitMethod{
		ERROR,
		LOG
	}
	
	protected String hostName = "log.example:40025/logaccesshttp/rest/logpack/";
	protected String requestMethod = HttpMethod.POST.toString();
	
	public RestCommunicator() {}
	
	public RestCommunicator(SubmitMethod method){
		if(!method.equals(SubmitMethod.ERROR))
			this.hostName = "log.example:40025/logaccesshttp/rest/logpack/";
		else
			this.hostName = "log.example:40025/logaccesshttp/rest/errorinfo/";
	}
	
	public RestCallResult syncCallFunc(String appKey, List<RestClient.CallParam> params) {
		RestCallResult result;
		SHttpClient httpClient = new SHttpClient();
		try {
			// requestMethod is only ever POST here. A GET would go to the 405 branch, and an
			// unknown name makes valueOf throw, which is caught below as 700.
			switch (HttpMethod.valueOf(this.requestMethod.toUpperCase())) {
			case POST:
				String reponse = httpClient.sendPostRequest(this.hostName + appKey, params);
				result = new RestCallResult(reponse);
				break;
			default:
				result = new RestCallResult(405, "Method Not Allowed : " + this.requestMethod + "' is not supported.");
			}
		} catch (HttpException e) {
			System.out.println("HttpException :: " + e.statusCode + " -- " + e.reasonPhrase);
			if (e.statusCode != 404)
				System.out.println(e.message);

			// Result codes are the HTTP status for HttpException, 600 for a socket timeout and 700
			// for anything else.
			result = new RestCallResult(e.statusCode, e.reasonPhrase);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			result = new RestCallResult(600, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			result = new RestCallResult(700, e.getMessage());
		}
		return result;
	}

}
