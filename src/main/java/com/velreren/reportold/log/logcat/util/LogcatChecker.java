package com.velreren.reportold.log.logcat.util;

import java.io.File;

/** Checks the logcat record. */
public final class LogcatChecker {
    private LogcatChecker() {
    }

    /** True when the record file is missing or empty. */
    public static boolean isEmpty(String path) {
        File f = new File(path);
        return !f.exists() || f.length() == 0;
    }
}
