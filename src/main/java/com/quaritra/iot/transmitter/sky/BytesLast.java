/*
 * Turns measured pulse durations into bits and packs them into bytes. feedData appends true when a
 * LeveLPair's T matches 560 and false when it matches 360. getBytes then packs the collected bits
 * most-significant first, and getLast reports how many bits the final byte holds.
 */
package com.quaritra.iot.transmitter.sky;

import com.quaritra.iot.util.Logger;

import java.util.Iterator;
import java.util.LinkedList;

public class BytesLast 
{
	/**
	 * Shared by every instance: counts the bits accepted by all decoders together.
	 */
	static public int bitIndex = 0;
	LinkedList<Boolean> bits;
	byte[] bytes;
	int last;
	public BytesLast() 
	{
		
	}
	public byte[] getBytes() 
	{
		if(bits == null)
		{
			return bytes;
		}
		// For 11 bits, n is 3 and m is 2, so last becomes 3; when the count is a multiple of 8,
		// last is 0.
		int n = bits.size()%8;
		int m = bits.size()/8+(n>0?1:0);
		last = n;
		int mod = 8;
		bytes = new byte[m];
		Iterator<Boolean> iterator = bits.iterator();
		int cnt = 0;
		int count = 0;
		int dw = 0;
		while(iterator.hasNext())
		{
			dw = dw*2 + (iterator.next()?1:0);
			cnt++;
			if(cnt==mod)
			{
				bytes[count++] = (byte)(dw&0xff);
				cnt = 0;
				dw = 0;
			}
		}
		if(cnt!=0)
		{
			// A partial final byte keeps its bits in the low positions; they are not shifted up.
			bytes[count++] = (byte)(dw&0xff);
		}
		return bytes;
	}
	public int getLast()
	{
		return this.last;
	}
	public boolean feedData(LeveLPair data,boolean useErrData)
	{
		if(bits==null)
		{
			bits = new LinkedList<Boolean>();
		}
		if(data.isTEqual(560))
		{
			bits.add(true);
		}
		else if(data.isTEqual(360))
		{
			bits.add(false);
		}
		else
		{
			if(!useErrData)
			{
				return false;
			}
			// An off-width pulse goes to whichever bit width is nearer, unless 1300 is nearer
			// still, in which case the pulse is rejected.
			int d1 = Math.abs(560-data.getT());
			int db = Math.abs(360-data.getT());
			int dh = Math.abs(1300-data.getT());
			if(dh<d1&&dh<db)
			{
				
				Logger.i("dHead:" + dh);
				return false;
			}
			if(d1<db)
			{
				bits.add(true);
			}
			else
			{
				bits.add(false);
			}
			
		}

		bitIndex++;
		return true;
	}
	@Override
	public String toString() 
	{
		StringBuilder sb = new StringBuilder();
		for(byte b : getBytes())
		{
			if(sb.length()!=0)
			{
				sb.append(",");
			}
			sb.append(String.format("0x%02x", b));
		}
		return "[" + sb + "],"+getLast();
	}
}
