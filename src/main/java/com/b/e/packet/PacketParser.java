/*
 * Reads a packet made of a 16-byte header, starting with ASCII KIWI and carrying a little-endian
 * version, sequence and payload length, then the payload, which TimingCodec turns into decoded.
 * parse and parseChecked share the same checks and public fields, so the fields reflect the latest
 * call; escape rewrites an array in place.
 */
package com.b.e.packet;

import com.priderio.codec.TimingCodec;

public class PacketParser{

	public int sequence;
	public int[] decoded = null;
	public byte[] payload = null;
	public int version = 1;

	/**
	 * Needs a "KIWI" header, and the length in bytes 14-15 must equal the byte count after the
	 * 16-byte header. version and sequence are written before that check, so they can change on a
	 * failed parse.
	 */
	public boolean parse(byte[] packet)
	{
		boolean result = false;
		if ( (packet != null )		// not null
			&& packet.length > 16
			&& (packet[0] == 'K' && packet[1] == 'I' && packet[2] == 'W' && packet[3] == 'I') )
		{
			// Little-endian, so header bytes 0x02, 0x01 give version 0x0102, which is 258.
			version = ((packet[4] & 0xff) + ((packet[5] & 0xff) << 8));
			sequence = (packet[6] & 0xff) + ((packet[7] & 0xff) << 8) +
					((packet[8] & 0xff) << 16) + ((packet[9] & 0xff) << 24);
			int len = ((packet[14] & 0xff) + ((packet[15] & 0xff) << 8));
			if( len == packet.length - 16)
			{
				payload = new byte[len];
				for(int i=0;i<len;i++)
				{
					payload[i] = packet[i + 16];
				}
				
				decoded = new TimingCodec().decodeTimings(payload);
				
				result = true;
				
			}
		}
		return result;
	}
	
	public boolean parseChecked(byte[] packet)
	{
		if (packet == null)		// not null
			return false;

		if(packet.length <= 16)
			return false;

		if( packet[0] != 'K' || packet[1] != 'I' || packet[2] != 'W' || packet[3] != 'I')
			return false;

		version = ((packet[4] & 0xff) + ((packet[5] & 0xff) << 8));
		sequence = (packet[6] & 0xff) + ((packet[7] & 0xff) << 8) +
				((packet[8] & 0xff) << 16) + ((packet[9] & 0xff) << 24);
		int len = ((packet[14] & 0xff) + ((packet[15] & 0xff) << 8));
		
		
		if( len != packet.length - 16)
			return false;
		
		// Unlike parse, payload here keeps the whole packet, header included, and only bytes 16
		// onward are decoded.
		payload = packet.clone();
		byte[] t = new byte[len];
		System.arraycopy(payload, 16, t, 0, len);
		
		decoded = new TimingCodec().decodeTimings(t);

		return true;
	}
	

	public void escape(byte[] data)
	{
		for(int i=0;i < data.length;i++)
		{
			// A 0xff byte also skips the two bytes after it. A byte below 0x0C becomes 0x0C and
			// its shortfall comes off the next byte, so 0x05, 0x20 becomes 0x0C, 0x19.
			if((data[i] & 0xff) == 0xff)
				i+=2;
			else if((data[i] & 0xff) < 0x0C)
			{
				if(i != data.length - 1 && (data[i+1] & 0xff) != 0xff)
					data[i+1] -= 0x0C-data[i]; 
				data[i]=0x0C;
			}
			
		}
	}
}
