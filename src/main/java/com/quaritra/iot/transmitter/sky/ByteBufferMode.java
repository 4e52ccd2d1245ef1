/*
 * Lifecycle states a pooled sample buffer cycles through between writer and reader.
 */
package com.quaritra.iot.transmitter.sky;

public enum ByteBufferMode 
{
	NotUsed,
	Writing,
	Writed,
	Reading,
	
}
