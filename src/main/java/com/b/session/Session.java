/*
 * Holds an address and label for one session, creating its own Connection and SslSetup when
 * constructed.
 */
package com.b.session;

import com.priderio.codec.Connection;
import com.priderio.codec.SslSetup;

public class Session 
{
	private String address;
	private String label;
	private Connection device;
	private SslSetup worker;
	
	public Session(String address, String label)
	{
		this.device = new Connection();
		this.address = address;
		this.label = label;
		this.worker = new SslSetup();
	}
}
