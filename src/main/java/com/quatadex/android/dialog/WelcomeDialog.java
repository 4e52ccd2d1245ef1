/*
 * Inflates the welcome layout through OverlayDialog and fills its message view on every show, so
 * setMessage takes effect at the next show.
 */
package com.quatadex.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.quatadex.android.R;

/** Shows the tester a message from the beta-test service (the welcome or info text). */
@SuppressLint("ViewConstructor")
public class WelcomeDialog extends OverlayDialog {
    private String message;

    public WelcomeDialog(Context context) {
        super(context, R.layout.quatadex_welcome);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void showMessage(String message) {
        setMessage(message);
        show();
    }

    @Override
    public void show() {
        // Since show is overridden, the show call that RelayoutRunnable makes after inflating
        // again also refills the new layout's message.
        super.show();
        ((TextView) findViewById(R.id.quatadex_welcome_message)).setText(message);
    }
}
