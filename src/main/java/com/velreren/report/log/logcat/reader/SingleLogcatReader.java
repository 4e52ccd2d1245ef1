package com.velreren.report.log.logcat.reader;

import android.os.Build;
import android.util.Log;

import com.velreren.report.log.logcat.helper.BuildVersion;
import com.velreren.report.log.logcat.helper.RuntimeHelper;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads lines from a logcat process started through RuntimeHelper.
 */
public class SingleLogcatReader {

    private Process logcatProcess;
    private BufferedReader reader;

    public SingleLogcatReader() throws IOException {
        // The shared field is read after openLogcatReader has started the process, so close
        // stops the logcat process this reader reads from.
        reader = RuntimeHelper.openLogcatReader();
        logcatProcess = RuntimeHelper.getProcess();
    }

    public String readLine() throws IOException {
        return reader.readLine();
    }

    public void close() {
        if (logcatProcess != null) {
            Log.v("LogRecord/SingleLogcatReader","mLogcatProcess = "+ logcatProcess.toString());
            RuntimeHelper.stopLogcat();
            Log.v("LogRecord/SingleLogcatReader","killed logcat process");
        }

        // The reader is closed only below JELLY_BEAN; from JELLY_BEAN on it stays open after the
        // process is stopped.
        if (BuildVersion.getSdkInt() < Build.VERSION_CODES.JELLY_BEAN && reader != null) {
            try {
                reader.close();
            }
            catch (IOException ex) { Log.v("LogRecord/SingleLogcatReader", "unexpected exception", ex); }
        }
    }
}
