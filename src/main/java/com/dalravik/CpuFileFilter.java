/*
 * A FileFilter that accepts only file names made of "cpu" followed by one or more digits, such as
 * cpu0 or cpu12.
 */
package com.dalravik;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu/ (cpu0, cpu1, ...).
 */
final class CpuFileFilter implements FileFilter {
    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");
    final AudioEngine engine;

    CpuFileFilter(AudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean accept(File pathname) {
        // matches() requires the whole name to fit the pattern, so cpufreq and cpuidle are
        // rejected.
        return CPU.matcher(pathname.getName()).matches();
    }
}
