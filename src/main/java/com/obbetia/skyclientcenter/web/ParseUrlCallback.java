/*
 * Applies ParseUrlTask results to PushWebViewActivity. A progress report shows the push button in
 * its loading state. A parse result stores skyRsId, currentSegment and canPost and keeps the
 * button visible only when posting is possible. A title clears flagPending and replaces the
 * activity title when non-empty.
 */
package com.obbetia.skyclientcenter.web;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.utils.Logger;

class ParseUrlCallback implements ParseUrlTask.ParseUrlListener {
    final PushWebViewActivity activity;

    ParseUrlCallback(PushWebViewActivity pushWebViewActivity) {
        this.activity = pushWebViewActivity;
    }

    @Override
    public void onTitle(String title) {
        this.activity.flagPending = false;
        if (!TextUtils.isEmpty(title)) {
            this.activity.setTitle(title);
        }
    }

    public void onProgress(int p) {
        this.activity.pushButton.showProgress();
        this.activity.pushButton.setVisibility(View.VISIBLE);
    }

    public void onParseResult(boolean canPost, String videoToken, String skyRsId, String currentSegment) {
        Logger.d(PushWebViewActivity.TAG, "canPost:" + canPost + " videoToken:" + videoToken + " skyRsId:" + skyRsId + " currentSegment:" + currentSegment);
        this.activity.skyRsId = skyRsId;
        this.activity.currentSegment = currentSegment;
        this.activity.canPost = canPost;
        // canPost gates pushVideo in the activity, so the button is hidden whenever the parse
        // found no video token.
        if (canPost) {
            this.activity.pushButton.showContent();
            this.activity.pushButton.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.pushButton.setVisibility(View.GONE);
    }
}
