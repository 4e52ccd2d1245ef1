/*
 * Passes sample buffers from a writer to a reader and hands the samples out through a sliding
 * window. getWriteBuffer gives a writer a free buffer from a pool of three and stamps it with an
 * increasing order. The reader takes only a filled buffer whose order equals readIndex, so buffers
 * are read in the order they were handed out. getData pulls samples through a five-element
 * lookahead list. A drained buffer is cleared and returned to the free state.
 */
package com.quaritra.iot.transmitter.sky;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class DataCenter 
{
	final private static int BYTE_BUFFER_NUM = 3;
	private boolean isRunning;
	private ArrayList<FlippingByteBuffer> byteBuffers ;
	private FlippingByteBuffer readBuffer;
	private LinkedList<Short> shorts;
	private final static int SHORT_BUFFER_SIZE = 5;
	private int bufferIndex;
	private int dataIndex;
	private int readIndex; 
	private int writeIndex;
	public boolean isRunning() {
		return this.isRunning;
	}
	public void setRunStatus(boolean isRunning) {
		this.isRunning = isRunning;
	}
	DataCenter() 
	{
		byteBuffers = new ArrayList<FlippingByteBuffer>(BYTE_BUFFER_NUM);
		shorts = new LinkedList<Short>();
		bufferIndex = 0;
		dataIndex = 0;
		readIndex = 0;
		writeIndex = 0;
		for(int i=0;i < BYTE_BUFFER_NUM;i++) 
		{
			byteBuffers.add(new FlippingByteBuffer());
		}	
	}
	public FlippingByteBuffer getWriteBuffer() throws InterruptedException
	{
		return getWriteBuffer(Integer.MAX_VALUE);
	}
	/**
	 * wait counts polling rounds, each a 1 ms sleep; when isRunning is false the loop gives up
	 * after one scan and returns null.
	 */
	public FlippingByteBuffer getWriteBuffer(int wait) throws InterruptedException
	{
		while(wait-->0)
		{
			synchronized(byteBuffers)
			{
				Iterator<FlippingByteBuffer> iterator = byteBuffers.iterator();
				while(iterator.hasNext())
				{
					FlippingByteBuffer byteBuffer = iterator.next();
					if(byteBuffer.isNotUsed())
					{
						byteBuffer.setOrder(writeIndex++);
						byteBuffer.setMode(ByteBufferMode.Writing);
						return byteBuffer;
					}
				}
			}
			if(isRunning)
			{
				Thread.sleep(1);
			}
			else
			{
				break;
			}

		}
		return null;
	}
	private FlippingByteBuffer getReadBuffer(int wait) throws InterruptedException
	{
		while(wait-->0)
		{
			synchronized(byteBuffers)
			{
				Iterator<FlippingByteBuffer> iterator = byteBuffers.iterator();
				while(iterator.hasNext())
				{
					FlippingByteBuffer byteBuffer = iterator.next();
					// Matching on order makes a buffer that finished writing early wait until the
					// buffer before it has been read.
					if(byteBuffer.isWrited()&&byteBuffer.getOrder()==readIndex)
					{
						readIndex++;
						readBuffer = byteBuffer;
						readBuffer.setMode(ByteBufferMode.Reading);
						return readBuffer;
					}
				}
			}
			if(isRunning)
			{
				Thread.sleep(1);
			}
			else
			{
				break;
			}
		}
		return null;
	}
	
	private Short getShortData(int wait) throws InterruptedException
	{
		if(readBuffer==null) 
		{
			getReadBuffer(wait);
		}
		Short shortData = null;
		if(readBuffer!=null)
		{
			shortData = readBuffer.getShort();
			// After the last sample is taken, the buffer is released for reuse, and the next call
			// moves on to the next buffer in order.
			if(!readBuffer.hasRemaining())
			{
				readBuffer.clear();
				readBuffer.setMode(ByteBufferMode.NotUsed);
				readBuffer = null;
			}
		}
		return shortData;
	}
	public Short getData() throws InterruptedException
	{
		return getData(Integer.MAX_VALUE);
	}
	private void fillBuffer() throws InterruptedException
	{
		// Refills only when the window is completely empty, and stops early with a shorter window
		// if no sample arrives.
		if(shorts.size()==0)
		{
			for(int i=0;i<SHORT_BUFFER_SIZE;i++)
			{
				Short shortData = getShortData(Short.MAX_VALUE);
				if(shortData==null)
					return;
				shorts.add(shortData);
			}
		}
		else
		{
			return;
		}
		
	}
	public Short getData(int wait) throws InterruptedException
	{
		fillBuffer();
		Short shortData = null;
		// After two warm-up calls, bufferIndex stays at 2, so the current sample sits in the
		// middle with two behind it and two ahead. Example: window [a,b,c,d,e] yields a, then b,
		// then c while becoming [b,c,d,e,f], so the next call yields d.
		if(bufferIndex>=2)
		{
			Short newData = getShortData(wait);
			if(bufferIndex<shorts.size())
			{
				shortData = shorts.get(bufferIndex);
			}
			shorts.removeFirst();
			if(newData!=null)
				shorts.add(newData);
		}
		else
		{
			if(bufferIndex>=shorts.size())
			{
				return shortData;
			}
			shortData = shorts.get(bufferIndex);
			bufferIndex++;
		}
		
		dataIndex++;
		return shortData;
	}
	public int getDataIndex()
	{
		return dataIndex;
	}
	public Short getCurrentShort(int i) throws InterruptedException
	{
		fillBuffer();
		// i is relative to the current sample, so negative values look back into the window.
		int index = (this.bufferIndex + i);
		if(index>0&&index<shorts.size())
			return shorts.get(index);
		return null;
	}
}
