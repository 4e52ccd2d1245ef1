/*
 * Reports whether a named host answers within a timeout in milliseconds; name lookup and network
 * errors are thrown as IOException.
 */
package com.obbetia.skyclientcenter.tvpie;

import java.io.IOException;
import java.net.InetAddress;

public class HostReachability {

	public static boolean isHostReachable(String host, int timeOutMillis)
			throws IOException {

		return InetAddress.getByName(host).isReachable(timeOutMillis);
	}
}
