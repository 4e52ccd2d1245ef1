package com.obbetia.webSDK.webservice;

/** An HTTP answer other than 2xx: its status, reason and body. */
public class HttpException extends Exception {
	public int statusCode;
	public String reasonPhrase;
	public String message;

	public HttpException(int statusCode, String reasonPhrase) {
		this(statusCode, reasonPhrase, "");
	}

	public HttpException(int statusCode, String reasonPhrase, String message) {
		super(statusCode + " " + reasonPhrase);
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
		this.message = message;
	}
}
