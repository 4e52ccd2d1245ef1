/*
 * Builds an audio waveform from alternating high/low pulse durations, turning each high pulse into
 * a sine burst and each low pulse into silence. The main overload splits and scales the durations,
 * sizes the buffer, fills it, then pairs every sample with its negation. The one-argument overload
 * uses full amplitude, an 8000 Hz carrier and 44100 Hz sampling.
 */
package com.quaritra.iot.transmitter.wave;

import com.quaritra.iot.util.Logger;

public class GenWave {

	public static final int DEFAULT_SAMPLE_FREQUENCY = 44100;
	public static final int DEFAULT_FREQUENCY = 8000;
	public static final int DEFAULT_AMPLITUDE = 32767;
	public static final int APLIFY = 16;
	private static final double M_PI = 3.1415926;
	private static final double kHEAD_H_CHANGE = 0;
	private static final double kHEAD_L_CHANGE = 0;
	private static final double KHIGH = 44.82;
	private static final double kLOW = 43.8;

	/**
	 * Converts alternating high/low pulse durations into a sine-modulated wave,
	 * written as interleaved sample pairs (value, -value).
	 * 
	 * @param input
	 *            pulse durations, starting with a high pulse
	 * @return wave samples
	 */
	public static short[] normalChangeToForAll(short[] input) {
		return normalChangeToForAll(input, input.length, DEFAULT_AMPLITUDE, DEFAULT_FREQUENCY, DEFAULT_SAMPLE_FREQUENCY);
	}

	/**
	 * Needs at least one pulse, since a[0] is always read. Samples per pulse are
	 * (int)(d*16/KHIGH)*2 for highs and (int)(d*16/kLOW)*2 for lows. For example, a high of 560
	 * gives (int)(8960/44.82)*2 = 398 samples and a low of 560 gives 408.
	 */
	public static short[] normalChangeToForAll(short[] input, int pulse_count, double amplitude, int frequency, int sampleFrequency) {
		int valid_count = 0;
		int a[];
		int b[];
		// number of complete high/low pairs
		int pairs;
		// number of high pulses
		int highCount;

		// Odd counts end on a high pulse with no matching low, so a gets one more slot than b and
		// highCount exceeds pairs.
		if (pulse_count % 2 == 1) {
			a = new int[pulse_count / 2 + 1];
			b = new int[pulse_count / 2];
			int i = 0;
			pairs = 0;
			while (i < pulse_count - 2) {
				a[pairs] = input[i] * APLIFY;
				b[pairs] = input[i + 1] * APLIFY;
				i += 2;
				pairs++;
			}
			a[pairs] = input[i] * APLIFY;
			highCount = pairs + 1;
		} else {
			a = new int[pulse_count / 2];
			b = new int[pulse_count / 2];
			int i = 0;
			pairs = 0;
			while (i < pulse_count) {
				a[pairs] = input[i] * APLIFY;
				b[pairs] = input[i + 1] * APLIFY;
				i += 2;
				pairs++;
			}
			highCount = pairs;
		}

		int pp;
		for (pp = 0; pp < pairs; pp++) {
			if (pp == 0) {
				valid_count = valid_count + (int) (a[pp] / KHIGH) * 2 + (int) (b[pp] / kLOW) * 2;
			} else {
				valid_count = valid_count + (int) (a[pp] / KHIGH) * 2 + (int) (b[pp] / kLOW) * 2;
			}
		}

		if (pp < highCount) {
			// The trailing high is doubled before truncation, so it may reserve one slot more than
			// the loop below writes; unwritten slots stay 0.
			valid_count = (int) (a[pp] / KHIGH * 2.0 + valid_count);
		}
		valid_count++;
		short[] qsy = new short[valid_count];

		// create half
		int idx = 0;
		double v = 0;
		// Phase step per sample, about 1.14 rad for 8000 Hz at 44100 Hz.
		double w = (2 * M_PI * frequency) / sampleFrequency;

		for (int i = 0; i < (int) (a[0] / KHIGH) * 2; i++) {
			qsy[idx] = (short) (int) (Math.sin(v) * amplitude);
			v += w;
			if (v > 2 * M_PI) {
				v -= 2 * M_PI;
			}
			idx++;
		}
		// pairs is 0 when only one pulse is given, and b is then empty.
		for (int i = 0; pairs > 0 && i < (int) (b[0] / kLOW) * 2; i++) {
			qsy[idx] = 0;
			idx++;
		}

		// phase of the following high pulses, restarted after each pair
		double phase = 0;
		for (pp = 1; pp < pairs; pp++) {
			for (int i = 0; i < (int) (a[pp] / KHIGH) * 2 && idx < qsy.length; idx++, i++) {
				qsy[idx] = (short) (int) (Math.sin(phase) * amplitude);
				phase += w;
				if (phase > 2 * M_PI) {
					phase -= 2 * M_PI;
				}
			}
			for (int i = 0; i < (int) (b[pp] / kLOW) * 2 && idx < qsy.length; idx++, i++) {
				qsy[idx] = 0;
			}
			phase = 0;
		}

		if (pp < highCount) {
			for (int i = 0; i < (int) (a[pp] / KHIGH) * 2 && idx < qsy.length; idx++, i++) {
				qsy[idx] = (short) (int) (Math.sin(phase) * amplitude);
				phase += w;
				if (phase > 2 * M_PI) {
					phase -= 2 * M_PI;
				}
			}
		}

		// transform to normal form
		short[] aHalf = new short[qsy.length * 2];
		for (int i = 0; i < qsy.length; i++) {
			aHalf[i * 2] = qsy[i];
			aHalf[(i * 2) + 1] = (short) -qsy[i];
		}
        Logger.i("genWave length:" + aHalf.length);
        return aHalf;
    }
}
