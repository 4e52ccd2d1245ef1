package com.obbetia.irredkey.activity.detail.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the detail page's banner area from the screen: the banner is as high as the screen is wide,
 * and the title-and-price block below it is at least a quarter of that, and as high as its content
 * (the price table of a service of several sizes has a row for each).
 */
public class DetailLayoutHelper {

    public static int getLayoutHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static void adjustLayout(Activity activity, View titlePriceContainer) {
        ViewGroup.LayoutParams params = titlePriceContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titlePriceContainer.setMinimumHeight(getLayoutHeight(activity) / 4);
        titlePriceContainer.setLayoutParams(params);
    }
}
