package com.jalrolor.app.common.utils;

/** Dialog helpers of the scanner; its dialogs are shown by ToastUtils2. */
public class DialogUtils {
    /** Hears a dialog's buttons and its dismissal (the callback ToastUtils2.showDialog takes). */
    public static class PagePingBack extends ToastUtils2.DialogCallback {
    }
}
