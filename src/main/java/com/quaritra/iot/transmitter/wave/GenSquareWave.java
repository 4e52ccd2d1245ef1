package com.quaritra.iot.transmitter.wave;

import com.quaritra.iot.util.Logger;

import java.util.LinkedList;

/**
 * Each pulse duration is stretched by FACTOR into a run of samples. Runs alternate high and low,
 * starting high.
 */
public class GenSquareWave {

	public static final int DEFAULT_SAMPLE_FREQUENCY = 44100;
	public static final double FACTOR = 0.7056000000451584;

	/**
	 * Converts alternating high/low pulse durations into a square wave,
	 * written as interleaved sample pairs (value, -value).
	 * 
	 * @param input
	 *            pulse durations, starting with a high pulse
	 */
	public static short[] normalChangeToForAll(short[] input) {
		int idx = 0;
		LinkedList<Short> genWaves = new LinkedList<Short>();
		boolean startHigh = true;
		double highAmplitude = (short) 32767;

		for (short temp : input) {
			// Truncated toward zero, e.g. 1000 * FACTOR ≈ 705.6 gives 705 samples. A duration that
			// scales below 1 adds no samples but still flips the level.
			int countInOnce = (int) (Short.valueOf(temp) * FACTOR);
			for (int i = 0; i < countInOnce; i++) {
				if (startHigh) {
					genWaves.add((short) highAmplitude);
				} else {
					genWaves.add((short) 0);
				}
			}
			startHigh = !startHigh;
		}

		// transform to normal form
		short[] aHalf = new short[genWaves.size() * 2];
		for (short temp : genWaves) {
			aHalf[idx++] = temp;
			// High becomes (32767, -32767) and low becomes (0, 0), so the output is twice the
			// sample count.
			aHalf[idx++] = (short) -temp;
		}
		Logger.i("genWave length:" + aHalf.length);
		return aHalf;
	}

}
