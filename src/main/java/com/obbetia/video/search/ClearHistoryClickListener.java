/*
 * Handles a tap on SearchingFragment's clear-history control. It hides the history container and
 * empties the adapter locally before asking the fragment to clear history, then records a delete
 * click.
 */
package com.obbetia.video.search;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchingFragment searchingFragment;

    ClearHistoryClickListener(SearchingFragment searchingFragment) {
        this.searchingFragment = searchingFragment;
    }

    @Override
    public void onClick(View v) {
        searchingFragment.historyContainer.setVisibility(View.GONE);
        searchingFragment.historyAdapter.clearKeywords();
        searchingFragment.clearHistory();
        MobclickAgent.onEvent(searchingFragment.getContext(), "click_video_search_delete");
    }
}
