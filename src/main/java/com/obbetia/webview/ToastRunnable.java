/*
 * Keeps the NativeMedia and the text so that the toast can be shown later, when the runnable runs.
 */
package com.obbetia.webview;

import android.widget.Toast;

/** Shows a message of NativeMedia on the UI thread. */
class ToastRunnable implements Runnable {
    final NativeMedia media;
    final String message;

    ToastRunnable(NativeMedia media, String message) {
        this.media = media;
        this.message = message;
    }

    @Override
    public void run() {
        // Without an attached activity there is no context for the toast, so the message is
        // dropped.
        if (media.getActivity() != null) {
            Toast.makeText(media.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
