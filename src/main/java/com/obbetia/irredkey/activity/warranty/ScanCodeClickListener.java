/*
 * Opens the code scanner from WarrantyAddActivity when the camera permission is already held, and
 * otherwise requests the permission with request code 17. The analytics event is logged on every
 * tap, whichever path runs.
 */
package com.obbetia.irredkey.activity.warranty;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.obbetia.utils.android.PermissionsManager;
import com.umeng.analytics.MobclickAgent;

class ScanCodeClickListener implements View.OnClickListener {
    final WarrantyAddActivity activity;

    ScanCodeClickListener(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PermissionsManager permissionsManager = PermissionsManager.getInstance();
        if (!permissionsManager.hasPermission(activity.context, Manifest.permission.CAMERA)) {
            // The request returns at once; the user's answer for code 17 comes back through the
            // activity's onRequestPermissionsResult, and the scanner is not opened here.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 17);
        } else {
            activity.openScanner();
        }
        MobclickAgent.onEvent(activity.context, "click_scan_code_edit_warranty");
    }
}
