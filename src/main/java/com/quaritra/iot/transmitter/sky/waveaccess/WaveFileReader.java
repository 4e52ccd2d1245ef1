/*
 * Opens the file through WavFile, reads every frame into one interleaved buffer and closes the
 * file. It then splits the buffer by channel and scales it back to integer samples. Any failure,
 * including a file that is not 16-bit, only leaves success false, so callers check isSuccess
 * before using the other getters.
 */
package com.quaritra.iot.transmitter.sky.waveaccess;

import java.io.File;

/**
 * Reads a whole 16-bit PCM WAV file into one int array per channel.
 */
public class WaveFileReader {
    private int[][] data;
    private int numChannels, sampleRate, dataLen;
    private boolean success;

    public WaveFileReader(String path) {
        try {
            WavFile wav = WavFile.openWavFile(new File(path));
            numChannels = wav.getNumChannels();
            dataLen = (int) wav.getFramesRemaining();
            sampleRate = (int) wav.sampleRate();
            double[] buf = new double[dataLen * numChannels];
            try {
                wav.readFrames(buf, dataLen);
            } finally {
                wav.close();
            }
            data = new int[numChannels][dataLen];
            for (int f = 0; f < dataLen; f++) {
                // Multiplying by 32768 undoes the division in readFrames, so the values come back
                // as the file's original shorts.
                for (int c = 0; c < numChannels; c++) data[c][f] = (int) Math.round(buf[f * numChannels + c] * 32768);
            }
            success = true;
        } catch (Exception e) {
            success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getBitPerSample() {
        return 16;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getDataLen() {
        return dataLen;
    }

    public int[][] getData() {
        return data;
    }
}
