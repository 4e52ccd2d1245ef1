/*
 * Byte-array helpers for IPv4 addresses: comparing two arrays and turning dotted text into four
 * bytes.
 */
package com.b.e.registry;

public class IpUtil {
	
	public static boolean arraysEqual(byte[] arrfirst,byte[] arrend){
		if(arrfirst == null || arrend == null)
			return false;
		if( arrfirst.length != arrend.length)
			return false;
		for(int i=0;i<arrfirst.length;i++)
		{
			if(arrfirst[i]!=arrend[i])
				return false;
		}
		return true;
	}
	
	public static byte[] parseIp(String ipString) {
		byte[] ip = new byte[4];
		try{
		String[] ip1 = ipString.split("\\.");
		// Each part keeps only its low 8 bits, so 300 yields 44. Fewer than four parts throws
		// IllegalArgumentException, and extra parts are ignored.
		ip[0] = (byte) (Integer.parseInt(ip1[0]) & 0xFF);
		ip[1] = (byte) (Integer.parseInt(ip1[1]) & 0xFF);
		ip[2] = (byte) (Integer.parseInt(ip1[2]) & 0xFF);
		ip[3] = (byte) (Integer.parseInt(ip1[3]) & 0xFF);
		}
		catch(Exception ex) {throw new IllegalArgumentException(ipString + " is invalid IP");}
		return ip;
	}


}
