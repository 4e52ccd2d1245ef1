/*
 * Locates the three record files in a "logrecord" folder under the app's files directory, indexed
 * by log type, and offers small file, stream and storage helpers. getRecordFile creates the folder
 * on demand. clearRecordFiles deletes the record files so recording starts over. readFileContent
 * reads a bounded slice of a file as UTF-8.
 */
package com.velreren.report.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** The record files (logcat 0, trace 1, app log 2) and stream helpers. */
public final class LogFileUtils {
    private static final String[] NAMES = {"logcat.log", "trace.log", "iqiyi.log"};

    private LogFileUtils() {
    }

    public static File getRecordFile(Context context, int logType) {
        // A null context or an unknown log type gives null, which callers must check.
        if (context == null || logType < 0 || logType >= NAMES.length) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "logrecord");
        // The result of mkdirs is ignored; if it fails, the returned file simply cannot be
        // written.
        dir.mkdirs();
        return new File(dir, NAMES[logType]);
    }

    public static void clearRecordFiles(Context context) {
        for (int i = 0; i < NAMES.length; i++) {
            File f = getRecordFile(context, i);
            if (f != null) {
                f.delete();
            }
        }
    }

    /** The last maxSize bytes of the file (mode 1), or its first maxSize bytes (any other mode). */
    public static String readFileContent(File file, long maxSize, int mode) {
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            long len = f.length();
            // At most maxSize bytes are read. For example, with a 10,000-byte file and maxSize
            // 4,096, mode 1 seeks to 5,904 and reads the last 4,096 bytes, while mode 0 reads the
            // first 4,096. A slice can cut a multi-byte character in two.
            int n = (int) Math.min(len, maxSize);
            f.seek(mode == 1 ? len - n : 0);
            byte[] b = new byte[n];
            f.readFully(b);
            return new String(b, "UTF-8");
        } catch (IOException e) {
            // A missing or unreadable file reads as an empty string.
            return "";
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Copies until read reports the end of the stream. Neither stream is closed here.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getFreeSpace(String path) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBytes();
    }
}
