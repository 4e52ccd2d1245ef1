/*
 * GZIP compression and decompression of whole byte arrays held in memory. Both methods return null
 * for null or empty input instead of writing or reading an empty GZIP stream.
 */
package com.quaritra.iot.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Zip {

        public static byte[] unZip(byte[] src) throws IOException {
            if (src == null || src.length == 0){
                return null;
            }
            GZIPInputStream gzip = null;
            ByteArrayInputStream bais = new ByteArrayInputStream(src);
            gzip = new GZIPInputStream(bais);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Reads decompressed data in 512-byte chunks until read returns -1; the finally block
            // closes the GZIP stream even when corrupt data makes read throw IOException.
            try {
            byte[] buf = new byte[512];
            int n;
            while ((n = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0,n);
            }
            baos.flush();
            baos.close();
            } finally {
                gzip.close();
            }
            baos.toByteArray();
            return baos.toByteArray();

        }
        public static byte[]zip(byte[]src) throws IOException {

            byte []dst = null;
            if (src == null || src.length == 0){
                    return  null;
           }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);

            gzip.write(src);
            // close must come before toByteArray because it finishes the deflater and writes the
            // GZIP trailer; without it the returned bytes would be incomplete.
            gzip.close();
            baos.close();
            dst = baos.toByteArray();

            return dst;

        }
}
