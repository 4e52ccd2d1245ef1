/*
 * Closes the big-picture screen when the user taps the image, via the attacher's view-tap
 * callback.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

import com.obbetia.irredkey.activity.photo.zoom.PhotoViewAttacher;

/**监听图片**/
class ExitOnTapListener implements PhotoViewAttacher.OnViewTapListener {
    final WarrantyShowBigPic activity;
    ExitOnTapListener(WarrantyShowBigPic warrantyShowBigPic) {
        this.activity = warrantyShowBigPic;
    }
    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
