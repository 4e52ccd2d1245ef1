/*
 * Shows one detail image as a self-inflating LinearLayout. Each constructor inflates the layout
 * and finds the ImageView. setData then stores the item and, when it has a URL, resizes the view
 * to the screen width at the item's aspect ratio before Picasso loads the image into it. Screen
 * size is read from the display on every load.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailImageTextItem;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

/**
 * 描述：展示详情图片模块
 */
public class DetailImageModuleView extends LinearLayout {

    private DetailImageTextItem data;
    private Context context;

    //部件上的控件
    private ImageView imageView;

    public DetailImageModuleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DetailImageModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DetailImageModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        DebugLog.debug("DetailImageModuleView", "initView");
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout as children of this view.
        layoutInflater.inflate(R.layout.layout_detail_desc_img_item, this);
        imageView = (ImageView) findViewById(R.id.iv_desc_img);
    }

    public void setData(DetailImageTextItem data) {
        this.data = data;
        loadImage();
    }

    public void recycle() {

    }

    private void loadImage() {
        // With no data or no URL nothing changes, so the view keeps its previous size and image.
        if (data == null || TextUtils.isEmpty(data.pic_url)) {
            return;
        }
        // Sizing first lets the placeholder already take the final row height.
        resizeImage();
        // RGB_565 uses two bytes per pixel and drops alpha; noFade shows the bitmap at once;
        // failures show load_failed_img.
        Picasso.with(context).load(data.pic_url)
                .config(Bitmap.Config.RGB_565)
                .noFade()
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.load_failed_img)
                .into(imageView);
    }

    private void resizeImage() {
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // data.size must not be null and is expected as width:height; without a colon the screen
        // size is used, giving a screen-tall view.
        String[] sizeArray = data.size.split(":");
        int screenW = getScreenWidth(context);
        int screenH = getScreenHeight(context);
        int desW = screenW;
        int desH = screenH;
        if (sizeArray != null && sizeArray.length > 1) {
            desW = Integer.valueOf(sizeArray[0]);
            desH = Integer.valueOf(sizeArray[1]);
        }
        // Example: screen width 720 and size 750:1000 give scale 0.96, so the view is 720 by 960.
        float scale = (float) (screenW * 1.0) / desW;
        llp.width = screenW;
        llp.height = (int) (desH * scale);
        imageView.setLayoutParams(llp);
    }

    private int getScreenHeight(Context context) {
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int screenHeight = mDisplayMetrics.heightPixels;
        return screenHeight;
    }

    private static int getScreenWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        int screenWidth = mDisplayMetrics.widthPixels;
        return screenWidth;
    }

}
