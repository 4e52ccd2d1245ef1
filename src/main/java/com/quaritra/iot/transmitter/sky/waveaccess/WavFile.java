/*
 * Writes and parses a plain RIFF/WAVE header with little-endian helpers, then streams interleaved
 * 16-bit samples through the same RandomAccessFile. newWavFile and openWavFile are the only ways
 * to get an instance, and both leave the file at the first sample. So readFrames and writeFrames
 * follow directly; each advances frameCounter, which caps every transfer at numFrames.
 * writeToFileMono chains creation, one write and close, while other callers own the instance and
 * must close it to release the file.
 */
package com.quaritra.iot.transmitter.sky.waveaccess;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 16-bit PCM WAV files, read and written frame by frame with samples scaled to [-1, 1]; used to
 * save and replay the Sky dongle's waves when debugging.
 */
public class WavFile {
    private final RandomAccessFile file;
    private final int numChannels;
    private final long numFrames;
    private final long sampleRate;
    private long frameCounter;

    private WavFile(RandomAccessFile file, int numChannels, long numFrames, long sampleRate) {
        this.file = file;
        this.numChannels = numChannels;
        this.numFrames = numFrames;
        this.sampleRate = sampleRate;
    }

    public static WavFile newWavFile(File f, int numChannels, long numFrames, int validBits, long sampleRate) throws IOException {
        if (validBits != 16) throw new IOException("only 16-bit PCM is written");
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        raf.setLength(0);
        // Each frame holds numChannels two-byte samples; for example, 44100 mono frames give 88200
        // data bytes.
        long dataSize = numFrames * numChannels * 2;
        raf.writeBytes("RIFF");
        // The RIFF size counts everything after its own field: the 36 header bytes that follow it
        // plus the data.
        writeLE(raf, 36 + dataSize, 4);
        raf.writeBytes("WAVEfmt ");
        // A 16-byte fmt chunk: format tag 1 (PCM), channels, sample rate, byte rate (rate ×
        // channels × 2), block align (channels × 2) and 16 bits per sample.
        writeLE(raf, 16, 4);
        writeLE(raf, 1, 2);
        writeLE(raf, numChannels, 2);
        writeLE(raf, sampleRate, 4);
        writeLE(raf, sampleRate * numChannels * 2, 4);
        writeLE(raf, numChannels * 2, 2);
        writeLE(raf, 16, 2);
        raf.writeBytes("data");
        writeLE(raf, dataSize, 4);
        return new WavFile(raf, numChannels, numFrames, sampleRate);
    }

    public static WavFile openWavFile(File f) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        try {
        byte[] id = new byte[4];
        raf.readFully(id);
        if (!"RIFF".equals(new String(id, "US-ASCII"))) throw new IOException("not a RIFF file");
        // Skips the RIFF size; the chunk walk below stops at the data chunk instead.
        raf.skipBytes(4);
        raf.readFully(id);
        if (!"WAVE".equals(new String(id, "US-ASCII"))) throw new IOException("not a WAVE file");
        int channels = 0, bits = 0;
        long rate = 0;
        // Walks the chunks until data; reaching end of file first makes readFully throw, and the
        // catch closes the file.
        while (true) {
            raf.readFully(id);
            long size = readLE(raf, 4);
            String chunk = new String(id, "US-ASCII");
            if (chunk.equals("fmt ")) {
                if (readLE(raf, 2) != 1) throw new IOException("not PCM");
                channels = (int) readLE(raf, 2);
                rate = readLE(raf, 4);
                // Skips the byte rate and the block align.
                raf.skipBytes(6);
                bits = (int) readLE(raf, 2);
                // Skips any fmt extension beyond the 16 bytes read, plus the pad byte that follows
                // an odd-sized chunk.
                raf.skipBytes((int) (size - 16 + (size & 1)));
            } else if (chunk.equals("data")) {
                if (bits != 16 || channels == 0) throw new IOException("only 16-bit PCM is read");
                // The file stays at the first sample; frames are data bytes over channels × 2, so
                // 88200 stereo bytes give 22050 frames.
                return new WavFile(raf, channels, size / (channels * 2), rate);
            } else {
                raf.skipBytes((int) (size + (size & 1)));
            }
        }
        } catch (IOException e) {
            raf.close();
            throw e;
        }
    }

    /** Writes one mono 44.1 kHz file of the given samples. */
    public static void writeToFileMono(String path, List<Short> samples) {
        try {
            WavFile w = newWavFile(new File(path), 1, samples.size(), 16, 44100);
            try {
            double[] buf = new double[samples.size()];
            int i = 0;
            // Divides by 32767 so that toSample's multiply by 32767 gives back the original short.
            for (Short s : samples) buf[i++] = s / 32767.0;
            w.writeFrames(buf, buf.length);
            } finally {
            w.close();
            }
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    public int getNumChannels() {
        return numChannels;
    }

    public long sampleRate() {
        return sampleRate;
    }

    public long getFramesRemaining() {
        return numFrames - frameCounter;
    }

    /** Interleaved frames. */
    public int readFrames(double[] buf, int frames) throws IOException {
        int n = (int) Math.min(frames, getFramesRemaining());
        // The short cast restores the sign of the two unsigned bytes; dividing by 32768 maps
        // -32768 to exactly -1.
        for (int i = 0; i < n * numChannels; i++) buf[i] = ((short) readLE(file, 2)) / 32768.0;
        frameCounter += n;
        return n;
    }

    /** Interleaved frames. */
    public int writeFrames(double[] buf, int frames) throws IOException {
        int n = (int) Math.min(frames, getFramesRemaining());
        // Interleaved means that channel c of frame f sits at buf[f × numChannels + c].
        for (int i = 0; i < n * numChannels; i++) writeLE(file, toSample(buf[i]), 2);
        frameCounter += n;
        return n;
    }

    /** One array per channel. */
    public int writeFrames(double[][] buf, int frames) throws IOException {
        int n = (int) Math.min(frames, getFramesRemaining());
        for (int f = 0; f < n; f++) {
            for (int c = 0; c < numChannels; c++) writeLE(file, toSample(buf[c][f]), 2);
        }
        frameCounter += n;
        return n;
    }

    public void display() {
        System.out.println("Channels: " + numChannels + ", Frames: " + numFrames + ", Sample Rate: " + sampleRate + ", Bits: 16");
    }

    public void close() throws IOException {
        file.close();
    }

    private static long toSample(double v) {
        // Rounds and clamps, so 1.0 gives 32767 and values outside [-1, 1] saturate instead of
        // wrapping.
        return Math.max(-32768, Math.min(32767, Math.round(v * 32767)));
    }

    static void writeLE(RandomAccessFile f, long v, int bytes) throws IOException {
        // Least significant byte first; for example, 0x1234 over two bytes writes 0x34, then 0x12.
        for (int i = 0; i < bytes; i++) f.write((int) (v >> (8 * i)) & 0xff);
    }

    static long readLE(RandomAccessFile f, int bytes) throws IOException {
        long v = 0;
        // Builds the value unsigned; callers cast to short when they need a signed sample.
        for (int i = 0; i < bytes; i++) v |= (long) f.readUnsignedByte() << (8 * i);
        return v;
    }
}
