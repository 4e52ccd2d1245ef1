package com.quatadex.android.dialog;

/** The screen turned: inflates the layout again for the new size and shows it with the state kept. */
class RelayoutRunnable implements Runnable {
    final OverlayDialog dialog;

    RelayoutRunnable(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.state = dialog.saveState();
        dialog.inflateLayout();
        dialog.show();
        dialog.restoreState(dialog.state);
    }
}
