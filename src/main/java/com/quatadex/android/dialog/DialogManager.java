/*
 * Routes report requests. When reporting is enabled in the runtime config, the ReportManager built
 * in the constructor is shown or hidden according to the flag. Otherwise a new ReportDialog is
 * created and shown on each call, and the flag is ignored.
 */
package com.quatadex.android.dialog;

import android.content.Context;

import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.report.ReportManager;

public class DialogManager {

    private static DialogManager instance;

    private Context context;
    private ReportManager reporter;

    public DialogManager(Context context) {
        this.context = context;
        this.reporter = new ReportManager(context);
    }

    /**
     * Keeps the first instance created here, and later calls ignore their context argument. The
     * public constructor can still make separate instances.
     */
    public static DialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogManager(context);
        }
        return instance;
    }

    public void showReport(boolean visibility) {
        if (QuataDexRuntime.config.reportingEnabled) {
            if (visibility) {
                reporter.show();
            } else {
                reporter.hide();
            }
        } else {
            ReportDialog dialog = new ReportDialog(context);
            dialog.show();
        }
    }

}
