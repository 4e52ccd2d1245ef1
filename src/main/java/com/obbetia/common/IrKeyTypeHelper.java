package com.obbetia.common;

import android.content.Context;
import android.widget.Toast;

import com.obbetia.irredkey.prefs.IrModeSettings;

/** Keeps the IR key type the user picked (the modes of the IR mode setting: 1 learning, 2 not). */
public class IrKeyTypeHelper {
    public static void onKiwikSelected(Context context) {
        IrModeSettings.getInstance().saveIrMode(1);
        Toast.makeText(context, "学习版设置成功...", Toast.LENGTH_LONG).show();
    }

    public static void onSkyNoLeanSelected(Context context) {
        IrModeSettings.getInstance().saveIrMode(2);
        Toast.makeText(context, "非学习版设置成功...", Toast.LENGTH_LONG).show();
    }
}
