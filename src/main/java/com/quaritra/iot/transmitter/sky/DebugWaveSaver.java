/*
 * Keeps a target path, a name prefix and a WAV file slot for debug capture; openDebug and
 * closeDebug both just return true.
 */
package com.quaritra.iot.transmitter.sky;

import com.quaritra.iot.transmitter.sky.waveaccess.WavFile;

public class DebugWaveSaver
{
	String prefix;
	String path;
	WavFile wavFile;
	double buffer[] = new double[100];
	public DebugWaveSaver(String path,String prefix)
	{
		this.path = path;
		this.prefix = prefix;
	}
	public boolean openDebug()
	{
		return true;
	}
	
	public boolean closeDebug()
	{
		return true;
	}
}
