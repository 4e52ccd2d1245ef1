package com.quatadex.android.dialog;

import android.view.View;

/** A tap on the dim background around the content closes the dialog when it allows that. */
class BackgroundClickListener implements View.OnClickListener {
    final OverlayDialog dialog;

    BackgroundClickListener(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.getDismissOnClickOutside()) {
            dialog.dismiss();
        }
    }
}
