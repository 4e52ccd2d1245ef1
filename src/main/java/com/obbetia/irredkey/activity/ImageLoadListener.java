/*
 * Tracks an image load started by the feedback screen. compressing stays true while a load is
 * running. On completion the loaded bitmap is saved to a new media file whose URI becomes
 * pickedUri, and the original captured file is then deleted. If a submit was requested during the
 * load, it is resumed by calling submitFeedback.
 */
package com.obbetia.irredkey.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obbetia.utils.FileUtil;
import com.obbetia.utils.ImageUtil;
import com.obbetia.utils.Logger;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener {
    final CantControlActivity owner;

    ImageLoadListener(CantControlActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Log.d(owner.tag, "onLoadingStarted");
        owner.compressing = true;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Log.d(owner.tag, "onLoadingFailed");
        owner.compressing = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        Log.d(owner.tag, "onLoadingComplete");

        // A failed save clears pickedUri, which also keeps the original captured file from being
        // deleted.
        owner.pickedUri = FileUtil.getOutputMediaFileUri(1);
        boolean succ = ImageUtil.saveBitmapToFile(bitmap, owner.pickedUri.getPath());
        if (!succ) {
            Log.e(owner.tag, "保存图片失败");
            owner.pickedUri = null;
        }

        // compressing is already false when submitFeedback is called; after a failed save the
        // submit still runs, with pickedUri null.
        owner.compressing = false;

        if (owner.pickedUri != null) {
            File oriFile = new File(owner.captureUri.getPath());
            if (oriFile.exists()) {
                Logger.e(owner.tag, "delete OriImage");
                oriFile.delete();
            }
        }

        if (owner.uploadPending) {
            owner.submitFeedback();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Log.d(owner.tag, "onLoadingCancelled");
        owner.compressing = false;
    }
}
