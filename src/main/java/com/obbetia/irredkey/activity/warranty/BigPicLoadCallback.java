package com.obbetia.irredkey.activity.warranty;

import android.view.View;

import com.squareup.picasso.Callback;

/**大图加载回调**/
class BigPicLoadCallback implements Callback {
    final WarrantyShowBigPic bigPicActivity;
    BigPicLoadCallback(WarrantyShowBigPic warrantyShowBigPic) {
        this.bigPicActivity = warrantyShowBigPic;
    }
    /**
     * Both callbacks hide the progress bar. Only onSuccess() also calls update() on the attacher, after
     * the image is set.
     */
    @Override
    public void onSuccess() {
        bigPicActivity.progressBar.setVisibility(View.GONE);
        //一次性更新
        bigPicActivity.attacher.update();
    }
    @Override
    public void onError() {
        bigPicActivity.progressBar.setVisibility(View.GONE);
    }
}
