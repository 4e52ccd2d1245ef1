package com.obbetia.utils.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** The status bar's icon colour. */
public class StatusBarMode {
    /** dark: dark icons on a light status bar (API 23+); else light icons. */
    public static void set(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
