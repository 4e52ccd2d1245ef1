/*
 * Pairs an IR payload with its send frequency, defaulting to TransmitBase.DEFAULT_SEND_FREQ.
 */
package com.quaritra.iot.transmitter;

public class TransmitData {
	public Object data;
	public int freq;
	public TransmitData(Object data, int freq) {
		this.data = data;
		this.freq = freq;
	}
	public TransmitData(Object data) {
		this.data = data;
		this.freq = TransmitBase.DEFAULT_SEND_FREQ;
	}
	
	
}
