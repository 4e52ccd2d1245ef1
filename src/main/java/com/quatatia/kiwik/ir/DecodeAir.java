package com.quatatia.kiwik.ir;

public class DecodeAir
{
	public static void setSequence(String[] org,String[] replace)
	{
		// Text with commas at positions 2 and 5 is taken as plain "XX,XX,..." data and copied to
		// replace[0] as it is. Anything else is read as hex of gzip data.
		if (org[0].charAt(2) != ',' || org[0].charAt(5) != ',')
		{
			byte[] btemp = Compress.unGZip(string2bytes(org));
			// Data that fails to inflate comes back null and leaves replace[0] as is.
			if (btemp != null)
			{
				replace[0] = new String(btemp);
			}
		}
		else
		{
			replace[0] = org[0];
		}

	}
	public static void bytes2string(byte[] b, String[] sequence)
	{
		byte[] btemp = new byte[b.length * 2];
		int index = 0;
		for (int i = 0; i < b.length; i++)
		{
			int value = (b[i] & 0xFF);
			byte[] bv = Integer.toHexString(value).getBytes();
			// toHexString gives one lowercase digit below 0x10, so it is padded: 0x0A becomes
			// "0a".
			if (bv.length < 2)
			{
				btemp[index++] = '0';
				btemp[index++] = bv[0];
			}
			else
			{
				btemp[index++] = bv[0];
				btemp[index++] = bv[1];
			}
		}

		sequence[0] = new String(btemp);
	}
	
	public static byte[] string2bytes(String[] st)
	{
		 // Reads pairs of hex digits. An odd trailing character is ignored.
		 byte[] b = new byte[st[0].length()/2];    
		 for(int i=0;i<b.length;i++)   
		 {    
			 b[i] =  (byte)Integer.parseInt(st[0].substring(2*i, 2*(i+1)),16);    		 
		 }  
		 return b;
	}


}
