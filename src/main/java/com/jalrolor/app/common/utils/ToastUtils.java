package com.jalrolor.app.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/** Toasts and one-message dialogs of the warranty-card SDK and the scanner. */
public class ToastUtils {
    /** Hears the buttons and the dismissal of a dialog shown by showDialog or showConfirm. */
    public static class DialogCallback implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A message with an OK button and, when cancelText is given, a cancel button. */
    public static AlertDialog showDialog(Context context, String message, String okText, String cancelText, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(okText, callback);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, callback);
        }
        AlertDialog dialog = builder.create();
        if (callback != null) {
            dialog.setOnDismissListener(callback);
        }
        dialog.show();
        return dialog;
    }

    /** Like showDialog; the user has to answer it (it does not close on an outside touch). */
    public static AlertDialog showConfirm(Context context, String message, String okText, String cancelText, DialogCallback callback) {
        AlertDialog dialog = showDialog(context, message, okText, cancelText, callback);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
