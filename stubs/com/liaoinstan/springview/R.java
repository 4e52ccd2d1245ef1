package com.liaoinstan.springview;

/** Stand-in for the SpringView library's R (not served): its footer resources are in the app's res, so each id is the app's. */
public final class R {
    public static final class drawable {
        public static final int progress_small = com.zcl.zredkey.R.drawable.progress_small;
    }

    public static final class id {
        public static final int default_footer_title = com.zcl.zredkey.R.id.default_footer_title;
        public static final int default_footer_progressbar = com.zcl.zredkey.R.id.default_footer_progressbar;
    }

    public static final class layout {
        public static final int default_footer = com.zcl.zredkey.R.layout.default_footer;
    }
}
