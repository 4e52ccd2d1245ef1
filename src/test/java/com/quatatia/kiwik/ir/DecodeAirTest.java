/*
 * Checks DecodeAir in both directions. bytes2string turns gzip bytes into the text form it writes
 * to out[0], and setSequence turns that text back into the code string. Plain text given to
 * setSequence comes out unchanged. A truncated gzip stream leaves out[0] null. Both methods write
 * their result into a one-element array instead of returning it.
 */
package com.quatatia.kiwik.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Decoding an air-conditioner code set as the IR database delivers it: hex of gzip data, or plain text. */
@RunWith(RobolectricTestRunner.class)
public class DecodeAirTest {
  @Test
  public void gzipHexCodeSetDecodesToItsText() {
    // The sample is only compared for equality after the round trip.
    String codes = "26,4F,00,01,9A,C3,10";
    String[] hex = new String[1];
    DecodeAir.bytes2string(Compress.gzip(codes.getBytes()), hex);
    String[] out = new String[1];
    DecodeAir.setSequence(hex, out);
    assertEquals(codes, out[0]);

    // Input that is not hex of gzip data is passed through unchanged.
    String[] plain = {codes};
    out = new String[1];
    DecodeAir.setSequence(plain, out);
    assertEquals(codes, out[0]);
  }

  @Test
  public void truncatedGzipLeavesTheSequenceUnset() {
    byte[] gz = Compress.gzip("26,4F,00,01,9A,C3,10".getBytes());
    String[] hex = new String[1];
    // Dropping the last 8 bytes removes the gzip trailer, which holds the CRC32 and the length, so
    // decompression cannot finish and no sequence is set.
    DecodeAir.bytes2string(Arrays.copyOf(gz, gz.length - 8), hex);
    String[] out = new String[1];
    DecodeAir.setSequence(hex, out);
    assertNull(out[0]);
  }
}
