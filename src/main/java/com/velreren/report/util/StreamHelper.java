package com.velreren.report.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes the parts of a report into its (gzip) stream. */
public final class StreamHelper {
    private StreamHelper() {
    }

    public static void writeString(String s, OutputStream out) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    public static void writeStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }

    /** Marks the recorded logs as sent: their files start empty again. */
    public static void finishWriting(Context context) {
        com.velreren.report.utils.LogFileUtils.clearRecordFiles(context);
    }
}
