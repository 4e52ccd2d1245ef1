/*
 * Converts durations to codes in units of 15.0625 and back. encodeTimings truncates each value to
 * a code: codes up to 254 take one byte, and larger ones are written as 255 followed by the code's
 * low and high bytes. decodeTimings reverses this by multiplying and truncating, so round trips
 * lose precision.
 */
package com.priderio.codec;

import java.util.ArrayList;

public class TimingCodec {
   private final double unit = 15.0625D;
   private PacketEncoder encoder = null;

   public byte[] encodeTimings(int[] timings, int repeat) {
      byte[] buffer = null;
      if(timings != null) {
         ArrayList list = new ArrayList();

         for(int i = 0; i < timings.length; ++i) {
            // Truncates: 600 gives 39, and 5000 gives 331, which is encoded as 255, 75, 1.
            int code = (int)((double)timings[i] / 15.0625D);
            if(code < 255) {
               list.add(Byte.valueOf((byte)(code & 255)));
            } else {
               list.add(Byte.valueOf((byte)-1));
               list.add(Byte.valueOf((byte)(code & 255)));
               list.add(Byte.valueOf((byte)(code >> 8 & 255)));
            }
         }

         buffer = new byte[list.size()];

         for(int i = 0; i < buffer.length; ++i) {
            buffer[i] = ((Byte)list.get(i)).byteValue();
         }
      }

      return buffer;
   }

   public int[] decodeTimings(byte[] data) {
      ArrayList list = new ArrayList();

      for(int i = 0; i < data.length; ++i) {
         if((data[i] & 255) == 255) {
            // An escape marker without two following bytes ends decoding, and that entry is
            // dropped.
            if(i + 2 >= data.length) {
               break;
            }

            int code = (data[i + 1] & 255) + 256 * (data[i + 2] & 255);
            // The code 331 decodes to 4985, not the original 5000.
            list.add(Integer.valueOf((int)((double)code * 15.0625D)));
            i += 2;
         } else {
            list.add(Integer.valueOf((int)((double)(data[i] & 255) * 15.0625D)));
         }
      }

      int[] timings = new int[list.size()];

      for(int i = 0; i < timings.length; ++i) {
         timings[i] = ((Integer)list.get(i)).intValue();
      }

      return timings;
   }
}
