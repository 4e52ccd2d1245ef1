package com.velreren.reportold.util;

import android.content.Context;

import com.velreren.report.util.StreamHelper;
import com.velreren.report.utils.LogFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The older log record's file and stream helpers, on the newer record's files. */
public final class StreamWriter {
    private StreamWriter() {
    }

    public static void write(String s, OutputStream out) throws IOException {
        StreamHelper.writeString(s, out);
    }

    public static void write(InputStream in, OutputStream out) throws IOException {
        StreamHelper.writeStream(in, out);
    }

    /** Empties a record file once it was sent. */
    public static void writeFile(String path) {
        new File(path).delete();
    }

    /** Appends the buffered lines to the record file of the log type and empties the buffer. */
    public static synchronized void writeToFile(Context context, StringBuffer buffer, int logType) {
        File file = LogFileUtils.getRecordFile(context, logType);
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(buffer.toString().getBytes("UTF-8"));
            buffer.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getLogFile(Context context, int logType) {
        return LogFileUtils.getRecordFile(context, logType);
    }

    public static String readLog(File file, long maxSize, int mode) {
        return LogFileUtils.readFileContent(file, maxSize, mode);
    }
}
