/*
 * Retries the video category load, switching the tips view to its loading icon before the request
 * starts.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class VideoRetryClickListener implements View.OnClickListener{

    VideoRetryClickListener(FragmentVideo fragmentVideo){
        this.fragmentVideo = fragmentVideo;
    }

    final FragmentVideo fragmentVideo;

    @Override
    public void onClick(View view) {
        // The loading icon is shown first so that the failed or empty tip does not stay up during
        // the new attempt.
        fragmentVideo.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragmentVideo.loadClassify();
    }
}
