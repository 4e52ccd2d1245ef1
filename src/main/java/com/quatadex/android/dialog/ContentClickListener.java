package com.quatadex.android.dialog;

import android.view.View;

/** Takes taps on the content, so that they do not reach the background behind it. */
class ContentClickListener implements View.OnClickListener {
    final OverlayDialog dialog;

    ContentClickListener(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    }
}
