/*
 * Report menu overlay with bug, feedback and optional info entries. show routes those clicks to
 * this class and reads a saved splash message from shared preferences. dismiss clears the
 * notification unless a click turned notifyOnClose off first. Feedback dismisses and then shows
 * the ReportManager. Info shows the saved message in the welcome dialog and then dismisses with
 * notification cleanup still on.
 */
package com.quatadex.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.quatadex.android.R;
import com.quatadex.android.notification.NotificationHelper;
import com.quatadex.android.report.ReportManager;

@SuppressLint("ViewConstructor")
public class ReportDialog extends OverlayDialog implements View.OnClickListener {
    WelcomeDialog welcomeDialog;
    ReportManager reporter;
    boolean notifyOnClose = true;
    private SharedPreferences prefs;
    private String splashMessage;

    public ReportDialog(Context context) {
        super(context, R.layout.quatadex_report);
        reporter = new ReportManager(context);
        welcomeDialog = new WelcomeDialog(context);
    }


    @Override
    public void show() {
        super.show();
        NotificationHelper.getInstance(getContext()).show();
        findViewById(R.id.quatadex_report_dialog_bug).setOnClickListener(this);
        findViewById(R.id.quatadex_report_dialog_feedback).setOnClickListener(this);
        prefs = getContext().getSharedPreferences("QuataDexSplash", Context.MODE_PRIVATE);
        splashMessage = prefs.getString("QuataDexSplashMessage", "");

        // The info entry shows only when a non-empty message is saved under
        // "QuataDexSplashMessage" in "QuataDexSplash"; otherwise it is hidden.
        if (!TextUtils.isEmpty(splashMessage)) {
            findViewById(R.id.quatadex_show_info).setOnClickListener(this);
        } else {
            findViewById(R.id.quatadex_show_info).setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss detaches the view before any notification cleanup runs.
        super.dismiss();
        if (notifyOnClose) {
            NotificationHelper.getInstance(getContext()).remove();
            NotificationHelper.getInstance(getContext()).hide();
            NotificationHelper.getInstance(getContext()).cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.quatadex_report_dialog_bug) {
            // Turning the flag off before dismiss keeps the notification. The bug entry does
            // nothing more than close the dialog.
            notifyOnClose = false;
            dismiss();
        } else if (id == R.id.quatadex_report_dialog_feedback) {
            notifyOnClose = false;
            dismiss();
            reporter.show();
        } else if (id == R.id.quatadex_show_info) {
            // notifyOnClose stays true here, so the notification is cleared after the message is
            // shown.
            welcomeDialog.showMessage(splashMessage);
            dismiss();
        }
    }
}
