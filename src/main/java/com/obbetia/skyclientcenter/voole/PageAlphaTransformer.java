/*
 * Fades ViewPager pages by their offset from the centre: a page more than one width away gets
 * alpha 0, and a page within one width gets 1 − 1.56·position², never below 0.1.
 */
package com.obbetia.skyclientcenter.voole;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PageAlphaTransformer implements ViewPager.PageTransformer {
    private float curveFactor = 1.56f;

    @Override
    public void transformPage(View view, float position) {
        final float width = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Example: position −0.5 gives 1 − 1.56·0.25 = 0.61, while at −0.8 the value 1 − 0.998
            // ≈ 0.002 is raised to the 0.1 floor.
            float mAlpha = 1 - curveFactor * (position * position);

            view.setAlpha(mAlpha > 0.1f ? mAlpha : 0.1f);

        } else if (position <= 1) { // (0,1]
            float mAlpha = 1 - curveFactor * (position * position);
            view.setAlpha(mAlpha > 0.1f ? mAlpha : 0.1f);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

}
