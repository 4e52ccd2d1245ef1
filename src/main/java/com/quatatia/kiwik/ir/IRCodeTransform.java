/*
 * Converts between a compact byte form of IR timings and plain int durations, using a fixed factor
 * of 15.0625. Values under 255 take one byte; larger ones take 0xFF followed by a little-endian
 * 16-bit value.
 */
package com.quatatia.kiwik.ir;

import java.util.ArrayList;

public class IRCodeTransform
{
	private final double rate = 15.0625;

	public int[] kiwik2standard(byte[] vala)
	{
		ArrayList<Integer> res = new ArrayList<Integer>();
		for (int i = 0; i < vala.length; i++)
		{
			if ((vala[i] & 0xFF) == 0xFF)
			{
				if ((i + 2) >= vala.length)
					break;
				// For example, FF 2C 01 gives 300, and (int)(300*15.0625) gives 4518.
				int v = (vala[i + 2] & 0xFF) * 256 + (vala[i + 1] & 0xFF);
				res.add((int) (v * rate));
				i += 2;
			}
			else
				res.add((int) ((vala[i] & 0xFF) * rate));
		}
		int ir[] = new int[res.size()];

		for (int i = 0; i < ir.length; i++)
			ir[i] = ((int) res.get(i));
		return ir;
	}

	public byte[] standard2kiwik(int[] vals, int size)
	{
		if (vals == null)
			return null;
		ArrayList<Byte> vala = new ArrayList<Byte>();
		for (int i = 0; i < vals.length; i++)
		{
			// Division truncates, so a round trip can lose one unit: 4518 becomes 299, not 300.
			int tmp_val = (int) (vals[i] / rate);
			if (tmp_val < 255)
				vala.add((byte) (tmp_val & 0xFF));
			else
			{
				vala.add((byte) 0xFF);
				vala.add((byte) (tmp_val & 0xFF));
				vala.add((byte) ((tmp_val >> 8) & 0xFF));
			}
		}
		byte[] b = new byte[vala.size()];
		for (int k = 0; k < b.length; k++)
			b[k] = vala.get(k);
		return b;

	}

}
