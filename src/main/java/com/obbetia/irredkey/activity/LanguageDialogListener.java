/*
 * Maps the language dialog choice to a Locale, applies it to the settings activity, and records
 * the choice.
 */
package com.obbetia.irredkey.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.obbetia.api.EventTracker;
import com.obbetia.utils.UIHelper;

import java.util.Locale;

class LanguageDialogListener implements DialogInterface.OnClickListener {
    final SetupActivity activity;

    LanguageDialogListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d(activity.logTag, "which: " + which);
        Locale locale = null;
        switch (which) {
            case 0:
                locale = Locale.CHINESE;
                break;
            case 1:
                locale = Locale.ENGLISH;
                break;
            // Indexes other than 0 and 1 leave locale null, so the dialog only closes: no locale
            // change, no action report (code 6) and no tracking.
            default:
                break;
        }
        if (locale != null) {
            activity.setLocale(locale);
            UIHelper.actionReport(activity.context, 6);
            EventTracker.trackSelectLanguage(activity.context,
                    locale.getLanguage());
        }
        dialog.dismiss();
    }
}
