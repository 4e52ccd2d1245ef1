package com.obbetia.webSDK.webservice.base;

import com.obbetia.webSDK.webservice.RestCallResult;
import com.obbetia.webSDK.webservice.RestClient;

import java.util.Map;

/**
 * Base of the platform's services: one namespace/controller pair on a host. Callers read the
 * call's result through its toString() (JSON text, "" after an error) or toInt().
 */
public class BaseService {
	protected String host;
	protected String namespace;
	protected String controller;
	protected RestClient client;

	public BaseService(String host, String namespace, String controller) {
		this.host = host;
		this.namespace = namespace;
		this.controller = controller;
		this.client = new RestClient(host, namespace, controller);
	}

	public RestCallResult callFunc(String func, Map<String, String> params) {
		RestCallResult result = client.callFunc(func, params);
		if (result.getErrorCode() != 0) {
			System.out.println(namespace + "/" + controller + "." + func + " failed: " + result.getErrorCode() + " "
					+ result.getErrorMessage());
		}
		return result;
	}
}
