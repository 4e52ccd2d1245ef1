/*
 * Hands the keyword of a tapped hot-word cell from recommendAdapter to SearchingFragment's
 * keywordListener, then records a hot-words click event.
 */
package com.obbetia.video.search;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class HotwordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchingFragment searchingFragment;

    HotwordItemClickListener(SearchingFragment searchingFragment) {
        this.searchingFragment = searchingFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a keywordListener the tap is ignored and no event is sent. The click position is
        // used as-is as the recommendAdapter index.
        if (searchingFragment.keywordListener != null) {
            String keyword = searchingFragment.recommendAdapter.getKeyword(position).keywords;
            searchingFragment.keywordListener.onKeywordSelected(keyword);
            MobclickAgent.onEvent(searchingFragment.getContext(), "click_video_search_hotwords");
        }
    }
}
