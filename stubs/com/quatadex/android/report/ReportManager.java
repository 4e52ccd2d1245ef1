package com.quatadex.android.report;

import android.content.Context;

/**
 * Stand-in for the beta-test SDK's bug-report overlay (not served): there is no report overlay or
 * report server here, so show and hide do nothing.
 */
public class ReportManager {
    public ReportManager(Context context) {
    }

    public void show() {
    }

    public void hide() {
    }
}
