package com.jalrolor.app.sdk.dzbxk.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrolor.app.common.utils.ImageLoader;

import java.io.File;

/**
 * An ImageView that loads its picture by URL through the SDK's file cache and keeps the load
 * state: 0 none, 3 loading, 2 loaded, 1 failed. Its height follows the picture's aspect ratio.
 */
public class CachedAspectRatioImageView extends ImageView {
    int loadState;
    private String url;

    public CachedAspectRatioImageView(Context context) {
        super(context);
    }

    public CachedAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        this.url = url;
        ImageLoader.getInstance().load(url, this, new AspectRatioImageListener(this));
    }

    public void reset() {
        url = null;
        loadState = 0;
    }

    public int getLoadStatus() {
        return loadState;
    }

    /** The cache file of the last loaded URL. */
    public File getCachedFile() {
        return ImageLoader.getInstance().getCachedFile(String.valueOf(url));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
        }
    }
}
