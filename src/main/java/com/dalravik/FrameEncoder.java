/*
 * Packs output from PacketEncoder into a byte frame behind a fixed header, and expands escaped
 * byte lists into scaled integers. The two methods share no state; encodeFrame creates its
 * PacketEncoder on first use and keeps it.
 */
package com.dalravik;

import com.priderio.codec.PacketEncoder;

import java.util.ArrayList;

public final class FrameEncoder {
    private PacketEncoder decoder = null;

    /**
     * Reads one value per byte, or 0xFF followed by a little-endian 16-bit value, and multiplies
     * each by 15.0625 with truncation. Example: 0x10 gives 241; 0xFF, 0x00, 0x01 gives 3856. An
     * 0xFF with fewer than two bytes after it ends the list.
     */
    public static int[] decodeSamples(byte[] data) {
        ArrayList newlist = new ArrayList();
        for (int i = 0; i < data.length; i++) {
            int m = data[i] & 0x00ff;
            if (m == 0x00ff) {
                if (i + 2 < data.length) {
                    int u = data[i + 1] & 0x00ff;
                    int p = data[i + 2] & 0x00ff;
                    m = u + p * 256;
                    m *= 15.0625;
                    newlist.add(m);
                } else {
                    break;
                }
                i += 2;
            } else {
                m *= 15.0625;
                newlist.add(m);
            }

        }
        int ret[] = new int[newlist.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (Integer) newlist.get(i);
        }
        return ret;
    }

    private final double ratio = 15.0625;

    public final byte[] encodeFrame(byte[] rawData, int time) {
        // Example: time 2500 gives 25 packets, sent as 0x19, 0x00.
        int packetCount = time / 100;
        byte[] buf = new byte[4];
        ArrayList encodedData = new ArrayList();
        if (null == decoder) {
            decoder = new PacketEncoder();
        }
        ArrayList marks = new ArrayList();
        decoder.splitBits(rawData, encodedData, marks, buf);
        boolean[] bool = new boolean[marks.size()];
        for (int i = 0; i < bool.length; i++) {
            bool[i] = (Boolean) marks.get(i);
        }
        ArrayList result = new ArrayList();
        result.add(Byte.valueOf((byte) 0x4b));
        result.add(Byte.valueOf((byte) 0x49));
        result.add(Byte.valueOf((byte) 0x57));
        result.add(Byte.valueOf((byte) 0x49));
        result.add(Byte.valueOf((byte) 0x4d));
        result.add(Byte.valueOf((byte) 0x01));

        // Encoded length and packet count go out as 16-bit little-endian values; 300 bytes gives
        // 0x2C, 0x01.
        byte v4 = (byte) (encodedData.size() & 0x00ff);
        result.add(Byte.valueOf(v4));
        v4 = (byte) (encodedData.size() >> 8);
        result.add(Byte.valueOf(v4));
        v4 = (byte) (packetCount & 0x00ff);
        result.add(Byte.valueOf(v4));
        v4 = (byte) (packetCount >> 8);
        result.add(Byte.valueOf(v4));
        result.add(Byte.valueOf((byte) 0x00));
        result.add(Byte.valueOf((byte) 0x00));

        result.add(Byte.valueOf(buf[0]));
        result.add(Byte.valueOf(buf[1]));
        result.add(Byte.valueOf(buf[2]));
        result.add(Byte.valueOf(buf[3]));

        {
            int k = 0;
            byte v = 0;
            // Packs the marks eight per byte, least significant bit first, plus one partial byte;
            // ten marks give two bytes.
            for (int i = 0; i < bool.length; i++) {
                v += (byte) ((bool[i] ? 1 : 0) << k);
                k++;
                if (k == 8) {
                    k = 0;
                    result.add(Byte.valueOf(v));
                    v = 0;
                }
            }
            if (k != 0) {
                result.add(Byte.valueOf(v));
            }
        }

        byte[] buf3 = new byte[encodedData.size()];
        for (int i = 0; i < encodedData.size(); i++) {
            result.add(Byte.valueOf((Byte) encodedData.get(i)));
            buf3[i] = (Byte) encodedData.get(i);
        }

        // The array is five bytes longer than the list, so its last five bytes stay zero.
        byte[] res = new byte[result.size() + 5];
        for (int i = 0; i < result.size(); i++) {
            res[i] = (Byte) result.get(i);
        }
        return res;

    }
}
