/*
 * Closes the hosting activity when the search header's cancel control is tapped, then records a
 * cancel click using the fragment's context, which is still attached right after finish().
 */
package com.obbetia.video.search;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SearchHeadCancelListener implements View.OnClickListener {
    final SearchHeadFragment searchHeadFragment;

    SearchHeadCancelListener(SearchHeadFragment searchHeadFragment) {
        this.searchHeadFragment = searchHeadFragment;
    }

    @Override
    public void onClick(View v) {
        searchHeadFragment.getActivity().finish();
        MobclickAgent.onEvent(searchHeadFragment.getContext(), "click_video_search_cancel");
    }
}
