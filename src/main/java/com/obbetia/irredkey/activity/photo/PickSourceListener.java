/*
 * Handles a tap in the photo-source dialog: index 0 starts the camera, index 1 the image picker,
 * and any other index does nothing.
 */
package com.obbetia.irredkey.activity.photo;

import android.content.DialogInterface;

class PickSourceListener implements DialogInterface.OnClickListener {
    final SelectPhotoActivity activity;

    PickSourceListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Cleared first so the dismissal after the tap leaves the activity open for the result.
        activity.finishOnDismiss = false;
        if (which == 0) {
        	activity.openCamera();
        } else if (which == 1) {
            activity.openGallery();
        }
    }
}
