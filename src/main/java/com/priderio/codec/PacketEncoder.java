/*
 * Compresses a sequence of one-byte timing entries into a framed buffer. splitBits picks a "one"
 * mark/space pair and a contrasting "zero" pair, and turns runs of pairs that match them into
 * packed bits. Everything else stays as raw bytes, and a parallel flag list records which bytes
 * are packed. encode then writes a ten-byte header (output count, repeat/100, two zero bytes, four
 * reference timings), then the flags packed eight per byte, then the bytes. A 255 entry marks a
 * three-byte escaped value, as written by TimingCodec.encodeTimings.
 */
package com.priderio.codec;

import java.util.ArrayList;

public class PacketEncoder {
   /**
    * Relative match window: a value v matches reference r when |v - r| < 0.2*r + 1; for r = 40
    * this accepts 32 to 48.
    */
   private double tolerance = 0.2D;

   /**
    * Appends one output byte per element to bytes and a parallel Boolean to flags (true means
    * eight decoded bits, false means a copied source byte), and writes the four reference timings
    * into ref[0..3], which must hold at least four entries.
    */
   public void splitBits(byte[] src, ArrayList bytes, ArrayList flags, byte[] ref) {
      int[] data = new int[src.length];

      for(int i = 0; i < src.length; ++i) {
         data[i] = src[i] & 255;
      }

      // Short inputs are copied raw with every flag false, and ref is left untouched.
      if(src.length < 15) {
         for(int i = 0; i < src.length; ++i) {
            bytes.add(Byte.valueOf(src[i]));
            flags.add(Boolean.valueOf(false));
         }

         return;
      }

      // skip the first four entries; an escaped entry (255) takes three bytes
      int skipped = 0;
      int start = 0;
      // With at least 15 entries, start ends between 4 and 12, so start + 1 stays in range.
      while(true) {
         if(start >= src.length) {
            start = 0;
            break;
         }

         if(skipped >= 4) {
            break;
         }

         ++skipped;
         if(data[start] == 255) {
            start += 2;
         }

         ++start;
      }

      // The pair right after the skipped prefix becomes the reference for a 1 bit.
      int oneMark = data[start];
      int oneSpace = data[start + 1];
      int i = start + 2;
      int zeroSpace;
      int zeroMark;

      // the first pair that differs from the "1" pair is taken as the "0" pair
      while(true) {
         // If no differing pair exists, the zero reference is 0/0, which then matches only exact
         // zeros.
         if(i >= data.length - 1) {
            zeroSpace = 0;
            zeroMark = 0;
            break;
         }

         if((double)Math.abs(data[i] - oneMark) >= tolerance * (double)oneMark + 1.0D || (double)Math.abs(data[i + 1] - oneSpace) >= tolerance * (double)oneSpace + 1.0D) {
            zeroMark = data[i];
            ++i;
            zeroSpace = data[i];
            break;
         }

         i += 2;
      }

      byte current = 0;
      int bitCount = 0;

      // The second pass restarts at entry 0 and walks pairs, filling bits least significant first:
      // the pairs one, zero, one followed by five zeros give 0b00000101 = 5.
      for(i = 0; i < data.length - 1; i += 2) {
         if((double)Math.abs(data[i] - oneMark) < tolerance * (double)oneMark + 1.0D && (double)Math.abs(data[i + 1] - oneSpace) < tolerance * (double)oneSpace + 1.0D) {
            current += (byte)(1 << bitCount);
            ++bitCount;
            if(bitCount == 8) {
               bytes.add(Byte.valueOf(current));
               flags.add(Boolean.valueOf(true));
               current = 0;
               bitCount = 0;
            }
         } else {
            // A pair that matches neither reference breaks the run: the source entries of the
            // pending bits and this pair are emitted raw and flagged false.
            if(!((double)Math.abs(data[i] - zeroMark) < tolerance * (double)zeroMark + 1.0D) || !((double)Math.abs(data[i + 1] - zeroSpace) < tolerance * (double)zeroSpace + 1.0D)) {
               for(int k = i - (bitCount * 2); k < i + 2; ++k) {
                  bytes.add(Byte.valueOf(src[k]));
                  flags.add(Boolean.valueOf(false));
               }

               // An escaped mark also emits its third byte, and i is bumped so the loop's +2 lands
               // after the three-byte entry.
               if(data[i] == 255) {
                  bytes.add(Byte.valueOf(src[i + 2]));
                  flags.add(Boolean.valueOf(false));
                  ++i;
               }

               current = 0;
               bitCount = 0;
               continue;
            }

            current += (byte)(0 << bitCount);
            ++bitCount;
            if(bitCount == 8) {
               bytes.add(Byte.valueOf(current));
               flags.add(Boolean.valueOf(true));
               current = 0;
               bitCount = 0;
            }
         }
      }

      // The bits of an incomplete final byte are emitted as their raw source entries.
      if(bitCount != 0) {
         for(int k = i - (bitCount * 2); k < i; ++k) {
            bytes.add(Byte.valueOf(src[k]));
            flags.add(Boolean.valueOf(false));
         }
      }

      // An odd trailing entry that formed no pair is appended raw.
      if(i < data.length) {
         bytes.add(Byte.valueOf(src[src.length - 1]));
         flags.add(Boolean.valueOf(false));
      }

      ref[0] = (byte)oneMark;
      ref[1] = (byte)oneSpace;
      ref[2] = (byte)zeroMark;
      ref[3] = (byte)zeroSpace;
   }

   /**
    * repeat is stored in hundreds, so 1500 becomes 15; integer division drops the remainder.
    */
   public byte[] encode(byte[] data, int repeat) {
      repeat /= 100;
      byte[] refData = new byte[4];
      ArrayList bytes = new ArrayList();
      ArrayList flagList = new ArrayList();
      this.splitBits(data, bytes, flagList, refData);
      boolean[] flags = new boolean[flagList.size()];

      for(int i = 0; i < flags.length; ++i) {
         flags[i] = ((Boolean)flagList.get(i)).booleanValue();
      }

      ArrayList list = new ArrayList();
      // Header words are little-endian: 300 output bytes are written as 0x2C, 0x01.
      list.add(Byte.valueOf((byte)(bytes.size() & 255)));
      list.add(Byte.valueOf((byte)(bytes.size() >> 8)));
      list.add(Byte.valueOf((byte)(repeat & 255)));
      list.add(Byte.valueOf((byte)(repeat >> 8)));
      list.add(Byte.valueOf((byte)0));
      list.add(Byte.valueOf((byte)0));
      list.add(Byte.valueOf(refData[0]));
      list.add(Byte.valueOf(refData[1]));
      list.add(Byte.valueOf(refData[2]));
      list.add(Byte.valueOf(refData[3]));
      int j = 0;
      byte packed = 0;

      int i;
      // One flag bit per output byte, least significant first; 10 bytes need two flag bytes, and
      // the second holds only two bits.
      for(i = 0; i < flags.length; ++i) {
         byte bit = (byte)((flags[i]?1:0) << j);
         packed += bit;
         ++j;
         if(j == 8) {
            list.add(Byte.valueOf(packed));
            j = 0;
            packed = 0;
         }
      }

      if(j != 0) {
         list.add(Byte.valueOf(packed));
      }

      for(i = 0; i < bytes.size(); ++i) {
         list.add((Byte)bytes.get(i));
      }

      byte[] result = new byte[list.size()];

      for(i = 0; i < result.length; ++i) {
         result[i] = ((Byte)list.get(i)).byteValue();
      }

      return result;
   }
}
