package com.obbetia.skyclientcenter.base.service;

import java.io.IOException;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The phone's local HTTP server (nanohttpd), from which the TV fetches the phone's media. It binds
 * its port when it is created, so a port in use fails there and the caller tries the next one;
 * each request goes to the DlanRequestHandler.
 */
public class NanoHTTPDServer extends NanoHTTPD {
	public static final int DEFAULT_HTTPD_PORT = 8888;

	private final DlanRequestHandler handler;

	public NanoHTTPDServer(int port, DlanRequestHandler handler) throws IOException {
		super(port);
		this.handler = handler;
		super.start(SOCKET_READ_TIMEOUT, true);
	}

	/** Starts the server again if it was stopped. */
	@Override
	public void start() {
		if (!isAlive()) {
			try {
				super.start(SOCKET_READ_TIMEOUT, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public int getServicePort() {
		return getListeningPort();
	}

	@Override
	public NanoHTTPD.Response serve(IHTTPSession session) {
		Map<String, String> params = session.getParms();
		final com.obbetia.skyclientcenter.base.service.Response r = handler.handle(session.getUri(), params, session.getHeaders());
		NanoHTTPD.Response.IStatus status = new NanoHTTPD.Response.IStatus() {
			@Override
			public String getDescription() {
				return r.status;
			}

			@Override
			public int getRequestStatus() {
				return Integer.parseInt(r.status.substring(0, 3));
			}
		};
		NanoHTTPD.Response response = r.pending > 0
				? newFixedLengthResponse(status, r.mimeType, r.data, r.pending)
				: newChunkedResponse(status, r.mimeType, r.data);
		for (String key : r.header.stringPropertyNames()) {
			response.addHeader(key, r.header.getProperty(key));
		}
		return response;
	}
}
