/*
 * Decodes the image at the activity's localPath, scaled using the screen size, then shows it or
 * the default image. It caches a successful bitmap under its path and closes the progress dialog
 * if one exists.
 */
package com.obbetia.irredkey.activity.chat;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.obbetia.irredkey.activity.chat.cache.BitmapCache;

class ScaleImageRunnable implements Runnable {


    @Override
    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The screen width and height are passed as the target size for decoding.
        owner.activity.bitmap = ImageUtils.decodeScaleImage(owner.activity.localPath, screenWidth, screenHeight);

        if (owner.activity.bitmap == null) {
            owner.activity.photoView.setImageResource(owner.activity.defaultImageRes);
        } else {
            owner.activity.photoView.setImageBitmap(owner.activity.bitmap);
            BitmapCache.getInstance().put(owner.activity.localPath, owner.activity.bitmap);
            // hasResult is set only when decoding produced a bitmap; a null result leaves it
            // unchanged.
            owner.activity.hasResult = true;
        }
        if (owner.activity.progressDialog != null) {
            owner.activity.progressDialog.dismiss();
        }
    }

	final ChatImageHandler owner;

    ScaleImageRunnable(ChatImageHandler handler) {
        this.owner = handler;
    }

}
