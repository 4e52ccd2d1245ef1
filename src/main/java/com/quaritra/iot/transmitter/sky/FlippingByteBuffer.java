/*
 * One pooled 2048-sample buffer: a short array wrapped in a ShortBuffer, plus the order stamp and
 * mode that DataCenter uses to pass it from writer to reader. setMode and getMode are
 * synchronized, while isWrited and isNotUsed read the mode field directly.
 */
package com.quaritra.iot.transmitter.sky;

import java.nio.Buffer;
import java.nio.ShortBuffer;

class FlippingByteBuffer 
{
	public final static int BUFFER_SIZE = 2048;
	private int order;
	private short[] shorts;
	private ShortBuffer buffer;
	private ByteBufferMode mode;
	public ShortBuffer getBuffer() {
		return buffer;
	}
	public boolean hasRemaining()
	{
		return buffer.hasRemaining();
	}
	/**
	 * Resets position to 0 and limit to 2048 without zeroing the samples.
	 */
	public void clear()
	{
		((Buffer) buffer).clear();
	}
	synchronized void setMode(ByteBufferMode mode) 
	{
		this.mode = mode;
	}
	public short[] getShorts() {
		return shorts;
	}
	public Short getCurrentShort()
	{
		// Peeks at the sample at the current position without advancing it.
		if(buffer.limit()> buffer.position())
		{
			return  buffer.get(buffer.position());
		}
		else
		{
			return null;
		}
	}
	public Short getShort()
	{
		if(hasRemaining())
		{
			return buffer.get();
		}
		else
		{
			return null;
		}
	}
	public FlippingByteBuffer()
	{
		// -1 marks a buffer that has not been stamped yet; DataCenter's counters start at 0, so it
		// never matches.
		order = -1;
		shorts = new short[BUFFER_SIZE];
		buffer = ShortBuffer.wrap(shorts);
		mode = ByteBufferMode.NotUsed;
	}
	public synchronized ByteBufferMode getMode() {
		return mode;
	}
	public boolean isWrited() 
	{
		
		return mode == ByteBufferMode.Writed;
	}
	public boolean isNotUsed() 
	{
		return mode == ByteBufferMode.NotUsed;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public int getOrder() 
	{
		
		return order;
	}
}
