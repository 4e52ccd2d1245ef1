package com.obbetia.video.tvpai;

import android.view.View;

class VodRetryClickListener implements View.OnClickListener {
    final FragmentVOD fragment;
    VodRetryClickListener(FragmentVOD fragment){this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        // Resets the tip icon to state 0, then reruns the full load.
        fragment.loadTipsView.setLoadTipsIV(0);
        fragment.loadData();
    }
}
