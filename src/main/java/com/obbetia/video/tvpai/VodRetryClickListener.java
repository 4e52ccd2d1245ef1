/*
 * Retries FragmentVOD's category load: the tips view switches to its loading image, then loadData
 * issues the request again.
 */
package com.obbetia.video.tvpai;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class VodRetryClickListener implements View.OnClickListener {
    final FragmentVOD fragment;
    VodRetryClickListener(FragmentVOD fragment){this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.loadData();
    }
}
