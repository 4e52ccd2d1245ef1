package com.obbetia.webSDK.utils;

/** The platform's entry points (host names); WebComplexFactory adds "/Framework/tvos/". */
public enum EntryPointEnum {
	skyTvos("tvos.tvplatform.example"),
	beta("beta.tvplatform.example"),
	dev("dev.api.example");

	private final String host;

	EntryPointEnum(String host) {
		this.host = host;
	}

	public String entryPoint() {
		return host;
	}
}
