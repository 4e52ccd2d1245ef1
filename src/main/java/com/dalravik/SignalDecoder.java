/*
 * Decodes bits from microphone samples by timing the troughs of a smoothed signal. feedSample
 * smooths each sample and measures the gap since the last trough. It sums the last three gaps into
 * one value that reads as bit 1, bit 0 or noise. Three trough phases hunt in parallel for the
 * 24-bit marker; once one locks, only its troughs add bits to the bytes in output, which
 * readRecordedBytes collects.
 */
package com.dalravik;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class SignalDecoder {
    /**
     * Each matched marker bit adds its distance from the value for that bit to the phase's error
     * sum.
     */
    static int[] thresholds = new int[] { 25, 20 }; // 0 的时候 25 阈值, 1的时候 20 阈值
    /**
     * Sums of 29 or more, or 16 or less, count as noise and reset decoding.
     */
    private static final int upperLimit = 4 + thresholds[0];
    private static final int lowerLimit = thresholds[1] - 4;

    /**
     * The same three values that AudioEngine sends as its frame marker.
     */
    private static final int[] markerBits = new int[] { 5 + 32, 2 + 128, 118 };
    public OutputBuffer output;
    final int bufferCapacity = 2048;

    // output signal
    int[] bitPattern = new int[markerBits.length * 8];
    int patternLength = 5;

    short[] historyBuf = new short[patternLength];
    // input波形平滑器 利用输入采样点平滑信号
    private int historyLen = 5;
    /**
     * Last five raw samples, newest at index 0, smoothed with weights 1, 2, 4, 2, 1 (total 10).
     */
    private short[] history = new short[historyLen];
    private short[] weights = new short[] { 1, 2, 4, 2, 1 };

    // output signal processor
    int[] lastOutputs = new int[3]; // 输出滤波

    /**
     * sinceLastPeak counts samples since the last trough and stops at 255.
     */
    int idleCount = 0, sinceLastPeak = 0;
    byte bitBuffer = 0, byteAccum = 0;
    /**
     * lockedPhase is 0 while searching and index + 1 of the winning phase once locked; index
     * cycles 0, 1, 2 per trough.
     */
    int lockedPhase = 0, index = 0;
    int[] counts = new int[3], sums = new int[3],
            periods = new int[3];  
    private int hitCount = 0;
	/**
	 * When mode is 1, feedSample skips these samples and then records recordSamples raw ones.
	 */
	long skipSamples = 44000;
	long recordSamples = 44100L;
	ArrayList recorded = new ArrayList();
    private KiwikInfraredCallback callback;
    int state = 0;
    int mode = 0;

    SignalDecoder(KiwikInfraredCallback callback) {
        output = new OutputBuffer(this);
        this.callback = callback;

        // 组合标记符到bitPattern(对bitPattern[]填值)
        for (int i = 0, mbit = 0; mbit < markerBits.length; mbit++) {
            // Expands the marker bytes least significant bit first, so 37 gives 1, 0, 1, 0, 0, 1,
            // 0, 0 as the first eight pattern bits.
            for (int markerMask = markerBits[mbit], bitMask = 0; bitMask < 8; bitMask++, i++, markerMask >>= 1)
                bitPattern[i] = markerMask & 1;
        }
        output.length = 0;
        output.ready = false;
    }

    // 滤波器（包括正向信号和反向信号，相当于得到的信号先平滑一次）
    public final void feedSample(short sample) {
        // 移动历史值
        int totalWeight, totalValue, i;
        byte[] ans = new byte[1];
        {
            int newest = 2;
            lastOutputs[newest] = lastOutputs[1];
            lastOutputs[1] = lastOutputs[0];
        }

        for (i = historyLen - 1; i > 0; i--) {
            history[i] = history[i - 1];
        }
        history[0] = sample;
        // 加权
        totalWeight = totalValue = 0;
        for (i = 0; i < historyLen; i++) {
            totalValue += history[i] * weights[i];
            totalWeight += weights[i];
        }
        // Example: raw samples 10, 20, 40, 20, 10 (newest first) give (10 + 40 + 160 + 40 + 10) /
        // 10 = 26.
        lastOutputs[0] = (short) (totalValue / totalWeight);

		/*
		 * counts[] 已匹配的标记位数 sums[] 累计误差
		 */
        if (mode == 1) {

            // skipSamples counts down through 0, so 44001 samples are skipped; 44100 raw samples
            // are then written once as little-endian shorts to external storage, and state 1 with
            // mode 0 stops a repeat.
            if (skipSamples >= 0) {
                skipSamples--;
            } else {
                if (recordSamples > 0) {
                    recordSamples--;
                    recorded.add(Short.valueOf(sample));
                } else {
                    
                    if (state == 0) {
                        state = 1;
                        mode = 0;
                        short[] ret = new short[recorded.size()];
                        for (int k = 0; k < recorded.size(); k++) {
                            ret[k] = (Short) recorded.get(k);
                        }
                        {
                            String path = Environment.getExternalStorageDirectory()
                                    .getPath() + "/";
                            String fileName = "KiwikAudioTest.dat";
                            File f = new File(path + fileName);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(f);
                                byte[] buf = toBytes(ret);
                                out.write(buf);
                                out.flush();
                                out.close();
                                Log.d("vz", "KiwikAudioTest.dat");
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    
                }
            }
        }
		/* 挑选TX数据 */

        if (sinceLastPeak < 255) {
            sinceLastPeak++;
        }
        int result = 0;
        // 判断 lastOutputs[1] 是否为波形的谷底
        if (lastOutputs[1] < lastOutputs[0] && lastOutputs[1] <= lastOutputs[2]) {
            int periodSum;
			/* 记录两次谷底之间的采样间隔 sinceLastPeak */

            periods[2] = periods[1];
            periods[1] = periods[0];
            // Example: gaps 7, 8, 8 sum to 23, read as 1; 9, 8, 9 sum to 26, read as 0; 10, 10, 10
            // sum to 30, noise.
            periods[0] = sinceLastPeak;

            i = periods[0] + periods[1];
            periodSum = i + periods[2];

            // Drops the lock and all marker progress. After more than 150 in-range troughs in a
            // row, it reports 2 to callback.
            if (periodSum >= upperLimit || periodSum <= lowerLimit) {
                byteAccum = 0;
                bitBuffer = 0;
                lockedPhase = 0;
                counts[2] = counts[1] = counts[0] = 0;
                if (this.hitCount > 150) {
                    if (callback != null) {
                        callback.kiwikPlugedInChanged(2);
                    }
                }
                this.hitCount = 0;
                result = 2;

            } else {
				/* 完成峰值检测 */
                this.hitCount++;
                index++;
                if (index >= 3) {
                    index = 0;
                }
                if (periodSum <= 23) {
                    i = 1;
                } else {
                    i = 0;
                }

                if (0 == lockedPhase) {
                    if (bitPattern[counts[index]] == i) {
                        if (counts[index] < 23) {
                            counts[index]++;
                            sums[index] += Math.abs(periodSum - thresholds[i]);
                            result = 2;
                        } else if ((counts[0] < 23 || sums[index] <= sums[0])
                                && (counts[1] < 23 || sums[index] <= sums[1])
                                && (counts[2] < 23 || sums[index] <= sums[2])) {
                            // After 23 matched bits, a 24th match locks this phase if its error
                            // sum is no larger than that of any other phase also at 23; otherwise
                            // it keeps waiting.
                            lockedPhase = index + 1;
                            result = 2;
                        } else {
                            result = 2;
                        }
                    } else {
                        // A mismatch restarts this phase, counting the bit as the first marker bit
                        // if it matches it.
                        counts[index] = 0;
                        sums[index] = 0;
                        if (bitPattern[0] == i) {
                            counts[index]++;
                            sums[index] += Math.abs(periodSum - thresholds[i]);
                            result = 2;
                        } else {
                            result = 2;
                        }
                    }
                } else {
                    if (index == lockedPhase - 1) // 0,1,2
                    {
                        // Once locked, only troughs of the locked phase add a bit, least
                        // significant first.
                        byteAccum += (byte) (i << bitBuffer);
                        bitBuffer++;
                        if (bitBuffer >= 8) {        //8位组成一个字节
                            ans[0] = byteAccum;
                            byteAccum = 0;
                            bitBuffer = 0;
                            result = 1;
                        } else
                            result = 0;
                    } else {
                        result = 0;
                    }
                }
            }
            sinceLastPeak = 0;
        } else
            result = 0;

        // Result 1 stores the byte and sets ready; bytes past 2048 are dropped but ready is still
        // set.
        if (1 == result) {
            output.ready = true;
            idleCount = 0;
            if (output.length < bufferCapacity) {
                output.data[output.length] = ans[0];
                output.length += 1;
            }
        } else if (2 == result) {
            // Result 2 comes from a reset or from marker search; with bytes waiting, clearing
            // ready lets readRecordedBytes return them.
            if (output.length > 0) {
                output.ready = false;
            }
        }
    }

    /**
     * Splits each short into two bytes, low byte first; 0x1234 gives 0x34, 0x12.
     */
    private static byte[] toBytes(short[] shortArray) {
        byte[] output = new byte[shortArray.length * 2];
        int index = 0;
        for (int i = 0; i < shortArray.length; i++) {
            output[index] = (byte) (shortArray[i] & 0x0ff);
            index++;
            output[index] = (byte) (shortArray[i] >> 8);
            index++;
        }
        return output;
    }
}
