/*
 * Toggles SearchingFragment's recommended keyword grid between shown and folded, swaps the expand
 * button's arrow icon to match, and records a fold click event.
 */
package com.obbetia.video.search;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

class FoldClickListener implements View.OnClickListener {
    final SearchingFragment searchingFragment;

    FoldClickListener(SearchingFragment searchingFragment) {
        this.searchingFragment = searchingFragment;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, including GONE, is treated as folded and gets expanded.
        // Folding uses INVISIBLE, so the grid keeps its layout space.
        if (searchingFragment.recommendGrid.getVisibility() == View.VISIBLE) {
            searchingFragment.recommendGrid.setVisibility(View.INVISIBLE);
            searchingFragment.expandButton.setImageResource(R.drawable.video_search_down_icon);
        } else {
            searchingFragment.recommendGrid.setVisibility(View.VISIBLE);
            searchingFragment.expandButton.setImageResource(R.drawable.video_search_up_icon);
        }
        MobclickAgent.onEvent(searchingFragment.getContext(), "click_video_search_fold");
    }
}
