/*
 * Builds a 44.1 kHz square-wave sample sequence. Each pulse is full-amplitude samples followed by
 * zero samples, with both lengths set from microsecond durations. genSimMICWave emits a lead
 * pulse, then three fixed header bytes and five zero bytes as bit-encoded pulses. It then takes
 * the data array in pairs as high and low durations.
 */
package com.quaritra.iot.transmitter.sky;

import java.util.Iterator;
import java.util.LinkedList;

public class GenMicWave 
{
	private final static int DEFAULT_SAMPLE_FREQUENCY = 44100;
	private final static Short DEFAULT_AMPLITUDE = Short.MAX_VALUE;
	private final static int MIC_IN_SHORT = 180;
	private final static int MIC_IN_LONG = 380;
	private static void genSqureWave(LinkedList<Short> list,int microseconds1,int microseconds2)
	{
		
		// Sample counts round up: 180 µs is ceil(7.938) = 8 samples, and 380 µs is ceil(16.758) =
		// 17.
		int n = (int) Math.ceil(microseconds1*1.0*DEFAULT_SAMPLE_FREQUENCY/1000000);
		for(int i=0;i<n;i++)
		{
			list.add(DEFAULT_AMPLITUDE);
		}
		n = (int) Math.ceil(microseconds2*1.0*DEFAULT_SAMPLE_FREQUENCY/1000000);
		for(int i=0;i<n;i++)
		{
			list.add((short) 0);
		}
	}
	private static void genSIMByteWave(LinkedList<Short> list,byte b,int n)
	{
		if(n<0||n>8)
		{
			throw new RuntimeException("error param");
		}
		int dw = 0;
		// Sends the n most significant bits; n = 3 covers bits 7, 6 and 5.
		for(int i=7;i>=8-n;i--)
		{
			dw = 1<<i;
			int v = b&dw;
			boolean bit = v>0;
			// Each bit becomes two pulses in complementary order: a 1 is short-long then
			// short-short, and a 0 is short-short then short-long.
			if(bit)
			{
				genSqureWave(list, MIC_IN_SHORT, MIC_IN_LONG);
			}
			else
			{
				genSqureWave(list, MIC_IN_SHORT, MIC_IN_SHORT);
			}
			if(bit==false)
			{
				genSqureWave(list, MIC_IN_SHORT, MIC_IN_LONG);
			}
			else
			{
				genSqureWave(list, MIC_IN_SHORT, MIC_IN_SHORT);
			}
		}
	}
	private static void genSIMByteWave(LinkedList<Short> list,byte[] b,int lastSize)
	{
		if(lastSize<0||lastSize>8)
		{
			throw new RuntimeException("error param");
		}
		for(int i=0;i<b.length;i++)
		{
			int n = 8;
			// Only the final byte is cut down to lastSize bits.
			if(i==b.length-1)
			{
				n = lastSize;
			}
			genSIMByteWave(list,b[i],n);
			
		}
	}
	private static short[] genSimMICWave(short[] data) 
	{

		LinkedList<Short> list = new LinkedList<Short>();
		genSqureWave(list, 180, 180);
		genSIMByteWave(list, (byte)0xf0 , 8);
		genSIMByteWave(list, (byte)0x01 , 8);
		genSIMByteWave(list, (byte)0x26, 8);
		genSIMByteWave(list, new byte[]{0,0,0,0,0} , 8);
		int n = 0;
		if(data.length%2 == 0)
		{
			n = data.length;
		}
		else
		{
			n = data.length-1;
		}
		for(int i=0;i<n;i+=2)
		{
			genSqureWave(list, data[i], data[i+1]);
		}
		// An odd trailing value is used as both the high and the low duration.
		if(data.length%2==1)
		{
			genSqureWave(list, data[n], data[n]);
		}
		short[] shorts = new short[list.size()];
		int i = 0;
		Iterator<Short> iterator = list.iterator();
		while(iterator.hasNext())
		{
			shorts[i] = iterator.next();
			i++;
		}
		return shorts;
	}
}
