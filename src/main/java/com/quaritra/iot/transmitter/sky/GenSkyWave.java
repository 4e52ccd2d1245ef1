/*
 * Turns command bytes and pulse-duration lists into interleaved stereo 16-bit samples at 44100 Hz,
 * where each bit becomes whole periods of a sine tone: one 8820 Hz period for a 1 and one 4410 Hz
 * period for a 0. genSkyHead frames a 19-byte packet, or a fixed 16-byte test pattern, between a
 * lead-in tone and a silent gap. The public generators can append alternating tone and silence
 * segments after the head, then copy the sample list into an array. A static rolling counter is
 * shared by every head built, writeToFile stores any result as a two-channel WAV, and decode
 * reorders and XORs a 16-byte block in place using the key table and ordering rows.
 */
package com.quaritra.iot.transmitter.sky;

import com.quaritra.iot.transmitter.sky.waveaccess.WavFile;
import com.quaritra.iot.util.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GenSkyWave {
    public static final int SKY_HEAD_SIZE = 16;
    public static final int DEFAULT_SAMPLE_FREQUENCY = 44100;
    public static final short DEFAULT_AMPLITUDE = Short.MAX_VALUE;//默认振幅
    public static final double APLIFY = 16;
    private static final int HEAD_TIME = 20000;
    private static final byte HEAD_BYTE = (byte) 0xF0;//开始字节
    private static final int MIDDLE_TIME = 5000;
    /**
     * At 44100 Hz one 8820 Hz period is exactly 5 samples, and ONE_DURATION of 113 µs gives
     * ceil(4.98) = 5 frames, so a 1 bit is one full period.
     */
    static final int ONE_FREQ = 8820;
    private static final int ONE_DURATION = 113;
    /**
     * At 44100 Hz one 4410 Hz period is 10 samples, and ZERO_DURATION of 226 µs gives ceil(9.97) =
     * 10 frames, so a 0 bit is one full period and lasts twice as long as a 1 bit.
     */
    static final int ZERO_FREQ = 4410;
    private static final int ZERO_DURATION = 226;
    private static final int IR_FREQ = 11025;
    private static final int HEAD_FREQ = 4410;
    private static final int IR_SEND_FREQ = 38000;

    /**
     * Rolling packet counter shared by all heads built in this process; it is written as the first
     * payload byte and wraps from 255 back to 0.
     */
    private static int index = 0;
    // 256-byte XOR key table (placeholder)
    private static final byte[] xors = new byte[256];
    /**
     * Ordering rows for decode: a row is picked through the key table, and entry i names which of
     * the 16 block positions supplies output byte i.
     */
    private static final byte[][] orders = {
            {7, 14, 15, 6, 3, 13, 12, 2, 9, 1, 8, 11, 5, 4, 10, 0},
            {12, 6, 9, 11, 0, 1, 4, 10, 13, 3, 8, 5, 14, 15, 7, 2},
            {11, 8, 3, 6, 12, 7, 0, 13, 4, 9, 15, 2, 14, 5, 10, 1},
            {11, 6, 14, 15, 8, 2, 0, 10, 4, 13, 12, 1, 3, 7, 9, 5},
            {1, 10, 7, 14, 6, 13, 8, 15, 9, 2, 11, 4, 12, 0, 3, 5},
            {3, 8, 0, 13, 14, 12, 10, 11, 6, 2, 7, 5, 15, 4, 1, 9},
            {4, 5, 0, 2, 14, 7, 9, 8, 1, 6, 11, 12, 10, 15, 3, 13},
            {15, 10, 3, 2, 11, 12, 7, 13, 14, 5, 6, 9, 8, 4, 0, 1},
            {4, 10, 0, 11, 3, 5, 2, 14, 9, 6, 8, 1, 15, 7, 13, 12},
            {6, 8, 11, 15, 9, 13, 2, 4, 7, 3, 14, 5, 10, 0, 1, 12},
            {3, 12, 5, 10, 15, 4, 2, 1, 6, 13, 11, 9, 14, 7, 0, 8},
            {7, 2, 1, 3, 4, 9, 8, 5, 6, 11, 12, 0, 14, 13, 15, 10},
            {15, 10, 5, 12, 6, 11, 3, 9, 14, 8, 2, 1, 0, 4, 13, 7},
            {13, 6, 8, 15, 4, 11, 12, 5, 2, 7, 14, 9, 0, 3, 1, 10},
            {1, 2, 11, 12, 4, 8, 7, 3, 10, 0, 15, 6, 5, 13, 14, 9},
            {13, 5, 9, 0, 11, 12, 4, 6, 10, 2, 3, 14, 8, 15, 1, 7},
    };

    /**
     * @param duration microseconds
     * @param freq
     * @return 起始、末尾振幅为0，且双通道方向相反
     */
    static short[] genSinWave(int duration, int freq, boolean sin) {
        int number = 1;
        int fre = 0;
        double key = 0;
        // Frame count is the duration in µs times 44100 / 1,000,000, rounded up; e.g. HEAD_TIME of
        // 20000 µs gives 882 frames.
        number = (int) Math.ceil(duration * 1.0 * DEFAULT_SAMPLE_FREQUENCY / 1000000);
        // mod is samples per period by integer division, so freq must lie in 1..44100, or this
        // line or the modulo below throws ArithmeticException.
        int mod = DEFAULT_SAMPLE_FREQUENCY / freq;
        // Rounds the frame count to the nearest whole number of periods so the burst ends at a
        // zero crossing; 882 with mod 10 becomes (int)(88.2 + 0.5) * 10 = 880, and a count under
        // half a period becomes 0.
        if (number % mod != 0) {
            number = (int) (number * 1.0 / mod + 0.5);
            number = number * mod;
        }
        short[] data = new short[number * 2];
        for (int i = 0; i < number; i++) {
            fre = freq * i;
            key = 0;
            if (sin) {
                // Phase restarts at 0 on every call, so each burst begins at a zero sample; with
                // sin false every sample stays 0, giving silence of the same length.
                key = Math.sin(2 * Math.PI * fre / DEFAULT_SAMPLE_FREQUENCY);
            }
            key = DEFAULT_AMPLITUDE * key;
            short shortKey = (short) key;
            data[i * 2] = shortKey;
            // The right channel is the negated left; the left never drops below -32767, so the
            // negation always fits in a short.
            data[i * 2 + 1] = (short) -shortKey;
        }
        return data;
    }

    /**
     * Appends the stereo samples of a tone (or silence) to datas.
     *
     * @param duration microseconds
     * @param freq
     */
    static void genSinWave(LinkedList<Short> datas, int duration, int freq, boolean sin) {
        int number = 1;
        int fre = 0;
        double key = 0;
        // Same frame count and rounding as the array version, but frames are appended to datas, so
        // consecutive bursts form one continuous stream.
        number = (int) Math.ceil(duration * 1.0 * DEFAULT_SAMPLE_FREQUENCY / 1000000);
        int mod = DEFAULT_SAMPLE_FREQUENCY / freq;
        if (number % mod != 0) {
            number = (int) (number * 1.0 / mod + 0.5);
            number = number * mod;
        }
        for (int i = 0; i < number; i++) {
            fre = freq * i;
            key = 0;
            if (sin) {
                key = Math.sin(2 * Math.PI * fre / DEFAULT_SAMPLE_FREQUENCY);
            }
            key = DEFAULT_AMPLITUDE * key;
            short shortKey = (short) key;
            datas.add(shortKey);
            datas.add((short) -shortKey);
        }
    }

    /**
     * 输出8位二进制
     *
     * @param data
     * @param maxBit
     */
    private static void genByteWave(LinkedList<Short> datas, byte data, int maxBit) {
        // Emits all eight bits, most significant first; the byte is sign-extended to int, but
        // masking with 1 << j still isolates bit j, so 0xF0 yields 1,1,1,1,0,0,0,0.
        for (int j = 7; j >= 0; j--) {
            int value = 1 << j;
            if ((value & data) > 0) {
                genSinWave(datas, ONE_DURATION, ONE_FREQ, true);
            } else {
                genSinWave(datas, ZERO_DURATION, ZERO_FREQ, true);
            }
        }
    }

    private static void genByteWave(LinkedList<Short> datas, byte[] words, int bitSize) {
        int bs = 8;
        // A bitSize outside 0..8 is rejected before any samples are appended.
        if (bitSize < 0 || bitSize > 8) {
            throw new RuntimeException("error param");
        }
        for (int i = 0; i < words.length; i++) {
            if (i == words.length - 1) {
                bs = bitSize;
            }
            genByteWave(datas, words[i], bs);
        }
    }

    private static void genByteWave(LinkedList<Short> datas, List<Byte> words, int bitSize) {
        if (bitSize < 0 || bitSize > 8) {
            throw new RuntimeException("error param");
        }
        int bs = 8;
        Iterator<Byte> iter = words.iterator();
        int i = 0;
        while (iter.hasNext()) {
            if (i == words.size() - 1) {
                bs = bitSize;
            }
            genByteWave(datas, iter.next(), bs);
        }
    }

    private static LinkedList<Byte> encode(LinkedList<Byte> bytes, int rand) {
        if (rand >= 0 && rand < 256) {
            LinkedList<Byte> list = null;
            byte[] times = new byte[bytes.size()];
            int temp = xors[rand] % 16;
            int idx = 0;
            Iterator<Byte> iter = bytes.iterator();
            while (iter.hasNext()) {
                int next = rand + idx;
                if (next >= 256) {
                    next -= 256;
                }
                times[orders[temp][idx++] & 0xff] = (byte) (iter.next() ^ xors[next]);
            }
            bytes.clear();
            for (byte b : times) {
                bytes.add(b);
            }
            list = bytes;
            return list;
        } else {
            Logger.e("invlid rand number");
            return null;
        }
    }

    /**
     * Unscrambles the 16 bytes from index to the end of bytes, in place; output byte i comes from
     * position index + orders[row][i], XORed with key entry (rand + i) mod 256, where row is
     * xors[rand] % 16. It returns false and leaves bytes untouched when rand is outside 0..255
     * (also logged) or when exactly 16 bytes do not follow index. The index parameter shadows the
     * static counter.
     */
    public static boolean decode(byte[] bytes, int rand, int index) {
        if (rand >= 0 && rand < 256) {
            boolean res = false;
            //只支持 16字节的解码
            if (bytes.length - index == 16) {
                // Results are collected first and copied back afterwards, because writing in place
                // would overwrite source bytes that later positions still read.
                LinkedList<Byte> list = new LinkedList<Byte>();
                int temp = xors[rand] % 16;
                int i = 0;
                while (i < bytes.length - index) {
                    // i is incremented here, so i - 1 below is the current output position.
                    int next = rand + i++;
                    if (next >= 256) {
                        next -= 256;
                    }
                    byte b = bytes[orders[temp][i - 1] + index];
                    list.add((byte) (b ^ xors[next]));
                }
                Iterator<Byte> iter = list.iterator();
                while (iter.hasNext()) {
                    bytes[index++] = iter.next();
                }
                res = true;
            }
            return res;
        } else {
            Logger.e("invlid rand number");
            return false;
        }
    }

    /**
     * Builds the head: lead-in tone, framed command bytes and a silent gap.
     *
     * @param cmd
     * @return samples of the head
     */
    private static LinkedList<Short> genSkyHead(SkyWaveCommand cmd) {
        LinkedList<Short> datas = new LinkedList<Short>();
        LinkedList<Byte> bytes = new LinkedList<>();
        // TEST sends a fixed 16-byte pattern with no counter, random bytes or trailing 7.
        if (cmd == SkyWaveCommand.TEST) {
            byte[] values = new byte[]{(byte) 0xF0, 0x01, 0x23, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, 0x0C, 0x0C, 0x0C,
                    0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF,
                    (byte) 0xF0};
            for (byte v : values) {
                bytes.add(v);
            }
        } else {
            // Other packets are the counter byte, the command code three times, command-specific
            // bytes and random padding up to 16 bytes; then a random byte and HEAD_BYTE are
            // prepended and 7 is appended, 19 bytes in all.
            Random random = new Random();
            // The counter is written before it is incremented; the wrap check keeps it in 0..255.
            bytes.add((byte) index);
            index++;
            if (index < 0 || index >= 256) {
                index = 0;
            }
            bytes.add(cmd.getCode());
            bytes.add(cmd.getCode());
            bytes.add(cmd.getCode());
            switch (cmd) {
                case SEND:
                    bytes.add((byte) 104);
                    bytes.add((byte) 104);
                    bytes.add((byte) 104);
                    break;
                case GET_DEVICE_INFO:
                    StringBuilder sb = new StringBuilder();
                    sb.append("GET_INFO:");
                    // Logs the already-incremented counter together with its key-table entry.
                    sb.append(index);
                    sb.append(" ");
                    sb.append((int) xors[index]);
                    Logger.i(sb.toString());
                    break;
                default:
                    break;
            }
            // For SEND this adds 9 random bytes after 7 fixed ones; for other commands it adds 12
            // after 4.
            while (bytes.size() < 16) {
                int value1 = random.nextInt(256);
                bytes.add((byte) (value1 & 0xff));
            }
            bytes.addFirst((byte) (random.nextInt(256) & 0xff));
            bytes.addFirst(HEAD_BYTE);
            bytes.add((byte) 7);
        }

        // Lead-in tone of 20000 µs at 4410 Hz (880 frames), every packet byte as 8 bit bursts,
        // then 5000 µs of silence (221 rounded to 220 frames).
        genSinWave(datas, HEAD_TIME, HEAD_FREQ, true);
        genByteWave(datas, bytes, 8);
        genSinWave(datas, MIDDLE_TIME, HEAD_FREQ, false);
        return datas;
    }

    /**
     * Each entry times 16 is a duration in µs, and segments alternate between an 11025 Hz tone and
     * silence, starting with tone; e.g. 100 gives 1600 µs, 71 frames, rounded to 72, a multiple of
     * the 4 samples per period. The returned array holds everything in datas, including samples it
     * held before the call.
     */
    public static short[] genIRWave(LinkedList<Short> datas, short[] data) {
        int idx = 0;
        boolean sin = true;
        for (short src : data) {
            double val = src * 16;
            genSinWave(datas, (int) val, IR_FREQ, sin);
            if (sin) {
                sin = false;
            } else {
                sin = true;
            }
        }
        short[] da = new short[datas.size()];
        for (short s : datas) {
            da[idx++] = s;
        }
        return da;
    }

    /**
     * Starts from an empty list, so the result holds only the pulse segments.
     */
    public static short[] genIRWave(short[] data) {
        LinkedList<Short> datas = new LinkedList<Short>();
        return genIRWave(datas, data);
    }

    /**
     * Same alternating tone and silence encoding as genIRWave, but placed after a SEND head, so
     * the array starts with the framed packet.
     */
    public static short[] genSendSkyWave(short[] data) {
        int idx = 0;
        LinkedList<Short> datas = genSkyHead(SkyWaveCommand.SEND);
        boolean sin = true;
        for (short src : data) {
            double val = src * 16;
            genSinWave(datas, (int) val, IR_FREQ, sin);
            if (sin) {
                sin = false;
            } else {
                sin = true;
            }
        }
        short[] da = new short[datas.size()];
        for (short s : datas) {
            da[idx++] = s;
        }
        return da;
    }

    /**
     * Returns only the head: the framed command packet with no pulse data after it.
     */
    public static short[] genCommandWave(SkyWaveCommand cmd) {
        short[] data = null;
        LinkedList<Short> datas = genSkyHead(cmd);
        data = new short[datas.size()];
        int idx = 0;
        for (short s : datas) {
            data[idx++] = s;
        }
        return data;
    }

    /**
     * Writes data as a two-channel 16-bit 44100 Hz WAV, reading even indices as left and odd
     * indices as right; an odd trailing sample is dropped by the halved frame count. Any exception
     * is printed to standard error and not rethrown.
     */
    public static void writeToFile(String file, short[] data) {
        try {
            // Create a wav file with the name specified as the first argument
            final long numFrames = data.length / 2;
            WavFile wavFile = WavFile.newWavFile(new File(
                            file), 2,
                    numFrames,
                    16,
                    44100);

            // Create a buffer of 100 frames
            double[][] buffer = new double[2][100];
            int offset = 0;
            // Frames go out in chunks of up to 100, each sample divided by 32767; the same buffer
            // is reused for every chunk.
            while (wavFile.getFramesRemaining() > 0) {
                long leftFrames = wavFile.getFramesRemaining();
                int framesWrote = 0;
                if (leftFrames > 100) {
                    framesWrote = 100;
                } else {
                    framesWrote = (int) leftFrames;
                }
                for (int s = 0; s < framesWrote; s++) {
                    if (offset < data.length) {
                        buffer[0][s] = 1.0 * data[offset++] / Short.MAX_VALUE;
                        buffer[1][s] = 1.0 * data[offset++] / Short.MAX_VALUE;
                    } else {
                        break;
                    }
                }
                wavFile.writeFrames(buffer, framesWrote);
            }
            wavFile.close();
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(xors[2]);
    }
}
