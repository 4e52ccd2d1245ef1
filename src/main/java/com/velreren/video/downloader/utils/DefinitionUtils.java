package com.velreren.video.downloader.utils;

import com.velreren.tvapi.vrs.model.M3u8Info;

/** Picks a definition the play addresses offer. */
public final class DefinitionUtils {
    private DefinitionUtils() {
    }

    /** The highest offered definition not above the wanted one, else the lowest offered. */
    public static String getAvailableDefinition(M3u8Info info, String wanted) {
        int want = Integer.parseInt(wanted);
        int best = -1;
        int lowest = Integer.MAX_VALUE;
        for (M3u8Info.Vid v : info.vidl) {
            if (v.vd <= want && v.vd > best) {
                best = v.vd;
            }
            lowest = Math.min(lowest, v.vd);
        }
        return String.valueOf(best >= 0 ? best : lowest);
    }
}
