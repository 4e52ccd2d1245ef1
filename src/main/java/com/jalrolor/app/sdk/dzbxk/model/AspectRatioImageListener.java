/*
 * Passes ImageLoader callbacks to the base listener and then records the outcome in the view's
 * loadState: 3 when loading starts, 1 on failure and 2 on completion.
 */
package com.jalrolor.app.sdk.dzbxk.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalrolor.app.common.utils.ImageLoader;

class AspectRatioImageListener extends ImageLoader.LoadListener {

    final CachedAspectRatioImageView view;

    AspectRatioImageListener(CachedAspectRatioImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadComplete(String url, ImageView imageView, Bitmap bitmap) {
        super.onLoadComplete(url, imageView, bitmap);
        view.loadState = 2;
    }

    @Override
    public void onLoadFailed(String url, ImageView imageView, String message) {
        super.onLoadFailed(url, imageView, message);
        view.loadState = 1;
    }

    @Override
    public void onLoadStarted(String url, ImageView imageView, String message) {
        super.onLoadStarted(url, imageView, message);
        view.loadState = 3;
    }

}
