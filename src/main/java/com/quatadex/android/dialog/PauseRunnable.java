package com.quatadex.android.dialog;

/** The app went to the background: keeps the dialog's state and takes it off the window. */
class PauseRunnable implements Runnable {
    final OverlayDialog dialog;

    PauseRunnable(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.state = dialog.saveState();
        dialog.removeFromWindow();
    }
}
