/*
 * Opens the camera once write-to-external-storage and camera permissions are held, checking them
 * only on API 23 and later. Missing ones are collected in the activity's pathList and requested
 * with request code 18, which ends this click. Older versions go straight to openCamera.
 */
package com.obbetia.irredkey.activity;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.obbetia.utils.android.PermissionsManager;

import java.util.ArrayList;

class CantControlPermissionClickListener implements View.OnClickListener {

    final CantControlActivity activity;

    CantControlPermissionClickListener(CantControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // pathList lives on the activity and is reused. It is created on first use and cleared
            // on later clicks, so a permission is never listed twice.
            if (activity.pathList == null) {
                activity.pathList = new ArrayList<>();
            }
            else {
                activity.pathList.clear();
            }

            if (!PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                activity.pathList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.CAMERA)) {
                activity.pathList.add(Manifest.permission.CAMERA);
            }

            // Missing permissions are requested first; the camera opens only once all are granted
            if (activity.pathList.size() > 0) {
                activity.requestPermissions(activity.pathList.toArray(new String[activity.pathList.size()]), 18);
                return;
            }
        }
        activity.openCamera();
    }
}
