/*
 * Three possible outcomes of a connection attempt: connected, failed or refused.
 */
package com.obbetia.deservice;

public enum ConnectResponse {
	CONNECTED, FAILED, REFUSED
}
