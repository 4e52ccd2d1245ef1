package com.velreren.tvapi.vrs.model;

import java.util.List;

/** Play addresses of a video: one vid per definition (vidl) and the default definition (vd). */
public class M3u8Info {
    public int vd;
    /** The vid of the default definition. */
    public String vid;
    /** The m3u8 text of the default definition. */
    public String m3utx;
    public List<Vid> vidl;

    public static class Vid {
        public int vd;
        public String vid;
        public String m3u;
    }

    public String getM3utx() {
        return m3utx;
    }

    /** The vid of a definition, or null. */
    public String getVid(int definition) {
        if (vidl != null) {
            for (Vid v : vidl) {
                if (v.vd == definition) {
                    return v.vid;
                }
            }
        }
        return null;
    }
}
