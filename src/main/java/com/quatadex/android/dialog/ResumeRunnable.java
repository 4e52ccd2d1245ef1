package com.quatadex.android.dialog;

/** The app came back: puts the dialog on the window again with the state kept at pause. */
class ResumeRunnable implements Runnable {
    final OverlayDialog dialog;

    ResumeRunnable(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.addToWindow();
        dialog.restoreState(dialog.state);
    }
}
