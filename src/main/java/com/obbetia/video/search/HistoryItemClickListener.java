/*
 * Hands the keyword of a tapped history row to SearchingFragment's keywordListener and records a
 * history click event.
 */
package com.obbetia.video.search;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchingFragment searchingFragment;

    HistoryItemClickListener(SearchingFragment searchingFragment) {
        this.searchingFragment = searchingFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, the tap does nothing, not even the analytics event. The click
        // position indexes historyAdapter's list directly.
        if (searchingFragment.keywordListener != null) {
            String keyword = searchingFragment.historyAdapter.getKeyword(position).keywords;
            searchingFragment.keywordListener.onKeywordSelected(keyword);
            MobclickAgent.onEvent(searchingFragment.getContext(), "click_video_search_history");
        }
    }
}
