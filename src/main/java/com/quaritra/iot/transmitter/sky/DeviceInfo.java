/*
 * Parses and holds a device descriptor. toDeviceInfo reads five single-byte fields, then a
 * three-byte big-endian serial, then a check byte that must equal the XOR of the eight bytes
 * before it. The parser does not fill day.
 */
package com.quaritra.iot.transmitter.sky;

import com.quaritra.iot.util.Logger;

public class DeviceInfo {
	byte hardwaveVer;
	byte softwaveVer;
	byte manufacturer;
	byte year;
	byte month;
	byte day;
	int serial;
	
	public byte getManufacturer() {
		return manufacturer;
	}

	public byte getHardwaveVer() {
		return hardwaveVer;
	}

	public byte getSoftwaveVer() {
		return softwaveVer;
	}

	public byte getYear() {
		return year;
	}

	public byte getMonth() {
		return month;
	}

	public byte getDay() {
		return day;
	}

	public int getSerial() {
		return serial;
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" hardVer:" + this.hardwaveVer);
		sb.append(" softVer:" + this.softwaveVer);
		sb.append(" manuf:" + this.manufacturer);
		sb.append(" year:" + this.year);
		sb.append(" month:" + this.month);
		sb.append(" day:" + this.day);
		return sb.toString();
	}
	public static DeviceInfo toDeviceInfo(byte[] bytes,int index)
	{
		
		// Returns null when fewer than ten bytes remain from index.
		if((bytes.length-index)<10)
		{
			Logger.i("toDeviceInfo check error");
			return null;
		}
		else
		{
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.hardwaveVer = bytes[index++];
			// check folds in each field by XOR as it is read.
			byte check = deviceInfo.hardwaveVer;
			deviceInfo.softwaveVer = bytes[index++];
			check = (byte)(check ^ deviceInfo.softwaveVer);
			deviceInfo.manufacturer = bytes[index++];
			check = (byte)(check ^deviceInfo.manufacturer);
			deviceInfo.year = bytes[index++];;
			check = (byte)(check ^deviceInfo.year);
			deviceInfo.month = bytes[index++];
			check = (byte)(check ^deviceInfo.month);
			// the three serial bytes are both checksummed and decoded
			byte check1 = (byte)(bytes[index] ^bytes[index+1]^bytes[index+2]);
			// Example: serial bytes 0x01 0x02 0x03 give 65536 + 512 + 3 = 66051.
			deviceInfo.serial = (bytes[index]&0xFF)*65536 + (bytes[index+1]&0xFF)*256 + (bytes[index+2]&0xFF);
			check = (byte)(check ^ check1);
			// bytes[index+3] is the check byte that follows the serial; any mismatch rejects the
			// whole record.
			if(check == bytes[index+3])
			{
				return deviceInfo;
			}
			else
			{
				Logger.e("toDeviceInfo check error " + String.format(" 0x%02d 0x%02d",check,bytes[index+3]));
				return null;
			}
		}
	}
}
