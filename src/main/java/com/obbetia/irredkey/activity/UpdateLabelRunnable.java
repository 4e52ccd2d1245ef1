/*
 * Refreshes the settings label with the current cache size text; it touches a view, so it must run
 * on the UI thread.
 */
package com.obbetia.irredkey.activity;

class UpdateLabelRunnable implements Runnable {
    final SetupActivity activity;

    UpdateLabelRunnable(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String cacheSize = activity.getCacheSizeText();
        activity.cacheSizeView.setText(cacheSize);
    }
}
