/*
 * A dialog click listener that, for any button, calls returnToScanner on the ResultHandler it was
 * built with.
 */
package com.jalrolor.app.common.qrcode.result;

import android.content.DialogInterface;

/** A result dialog's button: back to scanning. */
final class ReturnToScannerListener implements DialogInterface.OnClickListener {
    private final ResultHandler handler;

    ReturnToScannerListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.returnToScanner();
    }
}
