package com.obbetia.video.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zcl.zredkey.R;

/**
 * Video search: the search box on top; below it the history and hot words until a keyword is
 * searched, then the video / TV-pai / user results. Extra "searchText" searches at once.
 */
public class SearchActivity extends FragmentActivity implements SearchingFragment.OnKeywordSelectedListener {
    SearchHeadFragment headFragment;
    SearchingFragment searchingFragment;
    SearchResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        headFragment = new SearchHeadFragment();
        searchingFragment = new SearchingFragment();
        searchingFragment.keywordListener = this;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.video_search_head_frame, headFragment)
                .add(R.id.video_search_body_frame, searchingFragment)
                .commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String searchText = getIntent().getStringExtra("searchText");
        if (!TextUtils.isEmpty(searchText)) {
            onKeywordSelected(searchText);
        }
    }

    /** Shows the results for the keyword in place of the history and hot words. */
    @Override
    public void onKeywordSelected(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        headFragment.setKeyword(keyword);
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            resultFragment.keyword = keyword;
            getSupportFragmentManager().beginTransaction()
                    .hide(searchingFragment)
                    .add(R.id.video_search_body_frame, resultFragment)
                    .commitNow();
        } else {
            resultFragment.search(keyword);
        }
    }
}
