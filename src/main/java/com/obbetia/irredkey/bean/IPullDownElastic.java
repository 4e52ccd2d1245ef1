/*
 * Contract for a pull-down header view. Callers set its tip and last-update texts, start or clear
 * an animation, and show or hide the arrow, progress bar and last-update text. changeElasticState
 * moves the view between the four state constants below, and the last two methods expose the view
 * and its height.
 */
package com.obbetia.irredkey.bean;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {

    public final static int RELEASE_To_REFRESH = 0;
    public final static int PULL_To_REFRESH = 1;
    public final static int REFRESHING = 2;
    public final static int DONE = 3;

    public void setLastUpdateText(String str);

    public void setTips(String str);

    public void startAnimation(Animation anim);

    public void clearAnimation();

    public void changeElasticState(int state, boolean isBackOfKeyShow);

    public void showArrow(int visibility);

    public void showProgressBar(int visibility);

    public void showLastUpdate(int visibility);

    public View getElasticLayout();

    public int getElasticHeight();
}
