/*
 * Gzip helpers for byte arrays held in memory. unGZip inflates data that starts with the gzip
 * magic bytes and returns any other input as it is. gzip deflates its input and falls back to the
 * input itself if that fails.
 */
package com.quatatia.kiwik.ir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具
 */
public class Compress {
	/**
	 * 解压缩gzip格式的数据
	 * <p />若不是gzip格式，则返回原值
	 * @param data 源数据
	 * @return 解压缩后数据
	 */
	public static byte[] unGZip(byte[] data) {
		byte[] b = null;
		// The first two bytes 0x1F 0x8B are the gzip magic number; input shorter than two bytes
		// throws here.
		if (((data[0] & 0xff) == 0x1F) && ((data[1] & 0xff) == 0x8B)) {
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				GZIPInputStream gunzip = new GZIPInputStream(bis);
				byte[] buffer = new byte[1024];
				int offset = -1;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// offset is the number of bytes read in this pass, not a position; the loop stops
				// at end of stream.
				while ((offset = gunzip.read(buffer, 0, buffer.length)) != -1) {
					bos.write(buffer, 0, offset);
				}
				b = bos.toByteArray();
				bos.flush();
				bos.close();
				gunzip.close();
				bis.close();

			} catch (Exception ex) {
				// After a failure b stays null, so callers get null instead of the raw input.
				ex.printStackTrace();
			}
		} else {
			// Non-gzip input comes back as the same array, not a copy.
			b = data;
		}
		return b;
	}

	/**
	 * 根据指定的字节数组,使用gzip算法进行压缩<br>
	 * 若压缩过程中发生异常,原样返回byteSource
	 */
	public static byte[] gzip(byte[] byteSource) {
		java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream(
				byteSource.length);
		GZIPOutputStream gzout = null;
		// re starts as the input, so any exception returns the uncompressed bytes.
		byte[] re = byteSource;
		try {
			gzout = new GZIPOutputStream(bo);
			gzout.write(byteSource, 0, byteSource.length);
			// finish writes the gzip trailer; without it toByteArray would hold an incomplete
			// stream.
			gzout.finish();
			gzout.flush();
			bo.flush();
			re = bo.toByteArray();
		} catch (Exception e) {
			// no handle
		} finally {
			try {
				if (gzout != null)
					gzout.close();
				if (bo != null)
					bo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return re;
	}
}
