package com.jalrolor.app.common.utils;

/** Dialog helpers of the scanner; its dialogs are shown by ToastUtils. */
public class DialogUtils {
    /** Hears a dialog's buttons and its dismissal (the callback ToastUtils.showDialog takes). */
    public static class ScanDialogCallback extends ToastUtils.DialogCallback {
    }
}
