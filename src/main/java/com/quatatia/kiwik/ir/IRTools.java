/*
 * Turns a comma-separated hex description of an IR frame into the compact timing bytes, and also
 * holds hex conversions and slot selection for AC state. getSendData ties these together. It
 * clones the button's format bytes and overwrites the positions listed by getmC3rv with one
 * fixed-width record from seqList[0]. It then renders the result as hex text and parses that with
 * getKiwikIR. getIndex picks which record to use from the switch, mode, temperature, speed, sweep
 * and key values.
 */
package com.quatatia.kiwik.ir;

import android.util.Log;

import java.util.ArrayList;

public class IRTools {
	/**
	 * Takes byte 6 of the hex text and reads its hex digits as a decimal count of kHz, e.g. 0x38
	 * gives "38" and 38000.
	 */
	public static int getFreq(String freqSeq) {
		byte[] btemp = hex2byte(freqSeq);
		String valu = Integer.toHexString((btemp[6] & 0xFF));
		return 1000 * Integer.parseInt(valu);
	}

	/**
	 * Scales by 1/15.125 and truncates, then appends one byte below 0xFF or else 0xFF, low byte,
	 * high byte; e.g. 1000 becomes 66, a single byte.
	 */
	private static void addKiwikBytes(ArrayList<Byte> btv, long value) {
		value = (long) (0.06611570247933884 * value);
		if (value < 0xFF) {
			btv.add((byte) (value & 0xFF));
		} else {
			btv.add((byte) 0xFF);
			btv.add((byte) (value & 0xFF));
			btv.add((byte) ((value >> 8) & 0xFF));
		}
	}

	public static byte[] getKiwikIR(String strBs) {
		String[] arrbs = strBs.split(",");
		// Command records start at field 15; fields 5 to 14 are header values read by the C3
		// branch.
		int index = 15;
		// 控制命令的数据
		String strControl = arrbs[index];

		ArrayList<Byte> btv = new ArrayList<Byte>();
		String seq = "";
		// Stops at a 00 control field or an unknown one; without either, index runs past the end
		// and throws.
		while (!strControl.equals("00")) {
			if (strControl.equals("C1")) {
				// C1 joins two fields into one 16-bit value, e.g. 01,F4 gives 500, then skips
				// three fields.
				long dataCount = Long.parseLong(arrbs[index + 1]
						+ arrbs[index + 2], 16);
				long value = dataCount;
				seq += value + ",";
				addKiwikBytes(btv, value);
				index += 3;
			} else if (strControl.equals("C2")) {
				// C2 joins three fields into a 24-bit value and skips four.
				long period = Long.parseLong(arrbs[index + 1] + arrbs[index + 2]
						+ arrbs[index + 3], 16);
				long pre = period;
				addKiwikBytes(btv, pre);
				seq += pre + ",";
				index += 4;
			} else if (strControl.equals("C3")) {
				// 数据位格式
				long bitLen = Long.parseLong(arrbs[index + 1] + arrbs[index + 2],
						16);
				Log.d("vz", "bits:" + bitLen);
				for (int i = 0; i < bitLen; i++) {
					// 判断端序
					int bitPos = (Long.parseLong(arrbs[5], 16) & 0x0F) == 0 ? i % 8
							: 7 - i % 8;
					// i/8 selects a data byte after the two length fields; a 0 bit emits the pair
					// from fields 7 to 10, a 1 bit the pair from fields 11 to 14.
					if ((Long.parseLong(arrbs[index + 3 + i / 8], 16) & (1 << bitPos)) == 0) {
						long lbs7 = Long.parseLong(arrbs[7], 16);
						lbs7 = lbs7 & 0x7F;
						long period = lbs7 * 256l
								+ Long.parseLong(arrbs[8], 16);
						seq += period + ",";
						addKiwikBytes(btv, period);
						long period_times = Long.parseLong(arrbs[9]
								+ arrbs[10], 16);
						seq += period_times + ",";
						addKiwikBytes(btv, period_times);

					} else {
						long ls11 = Long.parseLong(arrbs[11], 16);
						ls11 = ls11 & 0x7F;
						long period = ls11 * 256l
								+ Long.parseLong(arrbs[12], 16);
						seq += period + ",";
						addKiwikBytes(btv, period);
						long prime_times = Long.parseLong(arrbs[13]
								+ arrbs[14], 16);
						seq += prime_times + ",";
						addKiwikBytes(btv, prime_times);
					}

				}
				// A zero high nibble in field 5 adds one more zero-bit period after all bits.
				if ((Long.parseLong(arrbs[5], 16) & 0xF0L) == 0x00L ) {
					long lbs7 = Long.parseLong(arrbs[7], 16);
					lbs7 = lbs7 & 0x7F;
					long begin_period = lbs7 * 256l + Long.parseLong(arrbs[8], 16);
					seq += begin_period + ",";
					addKiwikBytes(btv, begin_period);
				}

				long bits_bytes = bitLen / 8;
				// Rounds up to whole bytes: 12 bits take 2 bytes, so index moves 5 fields.
				bits_bytes = (bitLen % 8 != 0) ? (bits_bytes + 1) : bits_bytes;
				index += bits_bytes + 3;
			} else {
				break;
			}

			strControl = arrbs[index];

		}
		long next_period = Long.parseLong(arrbs[6], 16);
		long nPeriod = (next_period - 18) * 1000;
		// Every frame ends with 0x107 (263), which scales to 17, one byte.
		addKiwikBytes(btv, 0x107);
		byte[] bb = new byte[btv.size()];
		for (int i = 0; i < bb.length; i++)
			bb[i] = btv.get(i);

		return bb;
	}

	/**
	 * Each dataindex byte is read as an unsigned position 0..255 in org; rep must be at least as
	 * long as dataindex.
	 */
	public static void replaceBytes(byte[] org, byte[] rep, byte[] dataindex) {
		for (int i = 0; i < dataindex.length; i++)
			org[dataindex[i] & 0xFF] = rep[i];

	}

	public static String byte2seq(String[] seqs) {
		String res = "";
		if (seqs == null)
			res = "null";
		else
			for (int i = 0; i < seqs.length; i++)
				res = res + seqs[i] + "\r\n";
		return res;
	}

	/**
	 * Fills out from the start and returns false on a parse error or if out is too short; bytes
	 * already written stay.
	 */
	public static boolean hex2byte(String hex, byte[] out) {

		try {

			String[] strbytes = hex.split(",");
			for (int i = 0; i < strbytes.length; i++) {
				String tmp = strbytes[i];
				out[i] = (byte) Integer.parseInt(tmp, 16);
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Returns null instead of throwing when a field is not hex.
	 */
	public static byte[] hex2byte(String hex) {

		try {
			String[] strbytes = hex.split(",");
			byte[] re = new byte[strbytes.length];
			for (int i = 0; i < strbytes.length; i++) {
				String tmp = strbytes[i];
				re[i] = (byte) Integer.parseInt(tmp, 16);
			}
			return re;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Inverse of hex2byte: two uppercase digits per byte, comma-separated, e.g. {0x0A, (byte)0xFF}
	 * gives "0A,FF".
	 */
	public static String byte2hex(byte[] b) {
		if (b == null)
			return "null";
		String re = "";

		for (int i = 0; i < b.length; i++) {

			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				re += '0' + hex;
			} else {
				re += hex;
			}
			if (i < b.length - 1)
				re += ",";
		}
		return re.toUpperCase();
	}

	public static void showBytes(byte[] seq) {
		String des = seq.length + ": ";
		for (int i = 0; i < seq.length; i++) {
			des += seq[i];
			des += ",";
		}
		Log.d("vz", des);

	}

	
	
	
	private static int scnt =0;
	/**
	 * Orders 15000 and 3000 pack the state in mixed radix; e.g. order 3000 with switch 1, mode 2,
	 * temp 5, speed 1, sweep 0 gives 1500+600+100+5+0=2205. Order 14 maps each key to a fixed slot
	 * instead.
	 */
	public static int getIndex(int order, int switchStatus, int mode, int temp,
			int speed, int sweep, int key) {
		// 各档位排列组合后的基本频率
		int basefreq = 0;
		// Slot 7 is what order 14 keeps for key 2 when temp is below 7.
		int index = 7;
		if (order == 15000) {
			basefreq = switchStatus * 7500 + mode * 1500 + temp * 100
					+ speed * 25 + sweep * 5 + key;

		}
		if (order == 3000) {
			basefreq = switchStatus * 1500 + mode * 300 + temp * 20
					+ speed * 5 + sweep;

		}
		if (order == 14) {
			if (key == 0) {
				index = 0;
			} else if (key == 1) {
				index = mode + 1;
			} else if (key == 2) {
				// 大于等于7时index为6
				if (temp >= 7)
					index = 6;
			} else if (key == 3) {
				index = speed + 8;
			} else if (key == 4) {
				// 0 无扫风 1 有扫风，无扫风的发码index为13，有扫风的index为12
				index = 12 + (sweep + 1) % 2;
			} else {
				index = basefreq;
			}
		} else {
			// Orders other than 15000, 3000 and 14 leave basefreq at 0.
			index = basefreq;
		}
		Log.d("vz", "getIndex:"+order+":"+index + ":" + switchStatus + ","
				+ mode + "," + temp + "," + speed + "," + sweep + "," + key);

		return index;
	}

	/**
	 * 从序列中读取数据
	 * 
	 * @param bd
	 * @param index
	 * @return
	 */
	public static byte[] getSeqData(ButtonData bd, int index) {

		// Records lie dataLength characters apart: three per replaced byte plus two. The last two
		// characters of each are dropped; e.g. 4 bytes give 14, and record 2 starts at 28.
		int dataLength = bd.getmC3rv().length * 3 + 2;
		String seq = bd.seqList[0].substring(index * dataLength, index
				* dataLength + dataLength - 2);
		return hex2byte(seq);
	}

	public static String getSeqString(ButtonData bd, int index) {

		int dataLength = bd.getmC3rv().length * 3 + 2;
		String seq = bd.seqList[0].substring(index * dataLength, index
				* dataLength + dataLength - 2);
		return seq;
	}

	public static byte[] getSendData(ButtonData bd, int index) {
		// clone keeps the stored format bytes unchanged across sends.
		byte[] dataStr = bd.getFormat_string().clone();
		replaceBytes(dataStr, getSeqData(bd, index), bd.getmC3rv());
		return getKiwikIR(byte2hex(dataStr));
	}

}
