/*
 * A picture view with two stacked ImageViews holding the same bitmap: a base image and a push
 * image that a vertical drag slides up and fades out. PictureTouchListener moves the push image
 * and starts the scroller. computeScroll steps the animation, and when the offset reaches the full
 * height it notifies the listener. The listener receives either the ImageData, or the rotated JPEG
 * file after rotateImage. Bitmaps arrive from PhotoLoader through setImageBitmap, which clears any
 * rotation, and restoreOriginal asks the loader for the original path again.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obbetia.skyclientcenter.base.bean.ImageData;
import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.utils.Logger;
import com.zcl.zredkey.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片控件
 *
 */
public class PictureLayout extends RelativeLayout {

    /**
     * Degrees added by rotateImage, always 0, 90, 180 or 270. A nonzero value makes notifyListener
     * report the rotated file.
     */
    private int rotation = 0; ///< 旋转角度

    /**
     * 垂直滑动偏移量
     */
    int scrollOffset = 0;

    /**
     * 缓冲动画
     */
    protected Scroller scroller;

    /**
     * 滑动速度追踪
     */
    VelocityTracker velocityTracker;

    /**
     * The child views are looked up from the inflated layout on the first setImageBitmap or
     * rotateImage.
     */
    ImageView baseImage; ///< 底图

    ImageView pushImage;  ///< 推入图

    private ImageView loadingView; ///< 加载图标

    private ImageData imageData; ///< 图片数据

    private Bitmap bitmap; ///< 位图

    private PhotoLoader photoLoader; ///< 图片调度器

    /**
     * Height from the last measure. computeScroll divides by it and treats it as the fully pushed
     * offset.
     */
    private int measuredHeight = 0; ///< 高度

    /**
     * 触屏监听
     */
    private OnTouchListener touchListener = new PictureTouchListener(this);

    /**
     * 事件监听
     */
    private PictureListener pictureListener;

    /**
     * 图片内容更改事件监听
     *
     */
    public interface PictureListener {

        public void onPictureReady(ImageData data);

        public void onPictureRotated(String title, String path);
    }

    /**
     * 注册监听
     * @param listener
     */
    public void setOnPushPictureListener(PictureListener listener) {
        this.pictureListener = listener;
    }

    public ImageView getLoading() {
        return loadingView;
    }

    public PictureLayout(Context context) {
        super(context);
        initScroller();
    }

    public PictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public PictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            Logger.d("PictrueLayout", "offset:" + scrollOffset);
            // Alpha falls linearly with the offset. At height 800 and offset 200 it is 600/800 =
            // 0.75, and offsets past the height clamp to 0.
            float alpha = (float) (measuredHeight - scrollOffset) / measuredHeight;
            if (alpha < 0) {
                alpha = 0;
            }
            Logger.d("PictrueLayout", "alpha:" + alpha);
            if (pushImage != null) {
                pushImage.scrollTo(0, scrollOffset);
                pushImage.setAlpha(alpha);
                if (pushImage.getVisibility() == View.VISIBLE) {
                    // At either end, back at 0 or exactly at measuredHeight, the push image is
                    // hidden and made fully opaque again. Only the fully pushed end notifies the
                    // listener.
                    if (scrollOffset == 0) {
                        pushImage.setVisibility(INVISIBLE);
                        pushImage.setAlpha(1f);
                        baseImage.setVisibility(VISIBLE);
                    } else if (scrollOffset == measuredHeight) {
                        pushImage.setVisibility(INVISIBLE);
                        pushImage.setAlpha(1f);
                        baseImage.setVisibility(VISIBLE);
                        if (imageData != null) {
                            notifyListener();
                        }
                    }
                }
            }

            // Once the animation is over, the push image is hidden whatever offset it stopped at.
            if (scroller.isFinished()) {
                baseImage.setVisibility(VISIBLE);
                pushImage.setAlpha(1f);
                pushImage.setVisibility(INVISIBLE);
            }

            // Requests another frame, so computeScroll keeps stepping until the scroller finishes.
            postInvalidate();
        }
    }

    /**
     * 初始化动画
     */
    private void initScroller() {
        // Every constructor installs the touch handler and a fresh scroller.
        setOnTouchListener(touchListener);
        scroller = new Scroller(getContext());
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The layout must already contain base_image, push_image and loading children, or the
        // calls below fail.
        if (null == baseImage) {
            baseImage = (ImageView) findViewById(R.id.base_image);
            pushImage = (ImageView) findViewById(R.id.push_image);
            loadingView = (ImageView) findViewById(R.id.loading);
        }
        // Both layers get the same bitmap, and rotation resets to 0, so a bitmap delivered by
        // PhotoLoader discards an earlier rotation.
        baseImage.setImageBitmap(bitmap);
        pushImage.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        rotation = 0;
    }

    public void setData(ImageData data) {
        imageData = data;
    }

    /**
     * 图片旋转90度
     */
    public void rotateImage() {
        if (bitmap != null) {
            if (baseImage == null) {
                baseImage = (ImageView) findViewById(R.id.base_image);
                pushImage = (ImageView) findViewById(R.id.push_image);
                loadingView = (ImageView) findViewById(R.id.loading);
            }

            // Rotates 90 degrees about the centre. createBitmap returns a new bitmap sized to the
            // turned bounds, so 400x300 becomes 300x400.
            Matrix matrix = new Matrix();
            matrix.setRotate(90f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap rotaBitmap = null;
            try {
                rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Throwable e) {
                System.gc();
                Log.w("PictrueLayout", e.toString());
            }
            if (rotaBitmap != null) {
                bitmap = rotaBitmap;
                baseImage.setImageBitmap(bitmap);
                pushImage.setImageBitmap(bitmap);
                // The rotated image is written as a quality-100 JPEG into one shared file from
                // UtilClass, replacing its contents. Rotation only advances, and the listener is
                // only told, when the file opened.
                File file = UtilClass.getRotateFile(getContext());
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (out != null) {
                    // Rotation accumulates across calls, so a fourth turn brings it back to 0, and
                    // notifyListener then reports the original data.
                    rotation = (rotation + 90) % 360;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    notifyListener();
                }
            } else {
                Log.w("PictrueLayout", "旋转图片失败！");
            }
        }
    }

    /**
     * 通知监听
     */
    public void notifyListener() {
        // A rotated picture reports its title and the rotated file's path; otherwise the ImageData
        // itself is reported. imageData must be set in the rotated case, since its title is read.
        if (pictureListener != null) {
            if (rotation != 0) {
                pictureListener.onPictureRotated(imageData.tittle, UtilClass.getRotateFile(getContext()).getAbsolutePath());
            } else {
                pictureListener.onPictureReady(imageData);
            }
        }
    }

    /**
     * Does nothing unless the picture is rotated. The original comes back through load, at once
     * from the cache or later after decoding.
     */
    public void restoreOriginal() {
        if (rotation != 0) {
            rotation = 0;
            if (photoLoader != null) {
                photoLoader.load(this, imageData.data);
            }
        }
    }

    /**
     * 初始化图片调度器
     * @param loader
     */
    public void setPhotoLoader(PhotoLoader loader) {
        photoLoader = loader;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = this.getMeasuredHeight();
    }

}
