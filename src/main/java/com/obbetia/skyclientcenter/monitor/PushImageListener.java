/*
 * Pushes pictures from the picture strip to the connected device, then shows a short toast
 * confirming the push.
 */
package com.obbetia.skyclientcenter.monitor;

import android.widget.Toast;

import com.obbetia.skyclientcenter.base.bean.ImageData;
import com.obbetia.skyclientcenter.monitor.view.PictureLayout;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class PushImageListener implements PictureLayout.PictureListener {
    final MonitorActivity activity;
    PushImageListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureReady(ImageData imageData) {
        // The image URI is built from this phone's local IP and its HTTP service port, so the
        // device fetches the file from the phone.
        if (activity.deviceController.isDeviceConnected()) {
            activity.mediaManager.pushImage(imageData.tittle, imageData.getURI(MediaUtils.getLocalIpAddress(activity).getHostAddress(), UIHelper.getHttpServicePort(activity.appContext)));

            Toast.makeText(activity, activity.getResources().getString(R.string.has_push),
                    Toast.LENGTH_SHORT).show();
        } else {
            // When no device is connected, nothing is pushed and a long toast from string
            // resources says so.
            Toast.makeText(activity, activity.getResources().getString(R.string.device_unconnected),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPictureRotated(String title, String url) {
        if (activity.deviceController.isDeviceConnected()) {
            // Rotated pictures build their URL from the local IP only, through buildPictureUrl,
            // rather than from the image data.
            activity.mediaManager.pushImage(title, activity.buildPictureUrl(url, MediaUtils.getLocalIpAddress(activity).getHostAddress()));
            Toast.makeText(activity, activity.getResources().getString(R.string.has_push),
                    Toast.LENGTH_SHORT).show();
        } else {
            // This offline message is a fixed string rather than a string resource.
            Toast.makeText(activity, "Dongle未连接",
                    Toast.LENGTH_LONG).show();
        }
    }
}
