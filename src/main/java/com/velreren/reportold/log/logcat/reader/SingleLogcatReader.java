/*
 * Wraps the logcat process and line reader obtained from LogcatProcess, so callers read its output
 * line by line with readLine and end it with close. close kills the process through LogcatProcess
 * and closes the reader itself only on SDK versions below 16.
 */
package com.velreren.reportold.log.logcat.reader;

import android.util.Log;

import com.velreren.reportold.log.logcat.util.LogcatProcess;
import com.velreren.reportold.log.logcat.util.SystemInfo;

import java.io.BufferedReader;
import java.io.IOException;

public class SingleLogcatReader {
    private Process process;
    private BufferedReader reader;

    public SingleLogcatReader() throws IOException {
        process = LogcatProcess.getProcess();
        reader = LogcatProcess.getReader();
    }

    public void close() {
        if (process != null) {
            Log.v("LogRecord/SingleLogcatReader", "mLogcatProcess = " + process.toString());
            LogcatProcess.kill();
            Log.v("LogRecord/SingleLogcatReader", "killed logcat process");
        }
        if ((SystemInfo.getSdkVersion() < 16) && (reader != null)) {
            try {
                reader.close();
            } catch (IOException e) {
                Log.v("LogRecord/SingleLogcatReader", "unexpected exception", e);
            }
        }
    }

    public String readLine() throws IOException {
        // Blocks until logcat writes a full line and returns null at end of stream, as
        // BufferedReader does.
        return reader.readLine();
    }
}
