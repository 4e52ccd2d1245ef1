/*
 * Opens the search screen for one tag label, which VideoInfoView binds when it builds that tag's
 * text view, passing the label as the search text and 0 as the source.
 */
package com.obbetia.video.player.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.search.SearchActivity;

class TagClickListener implements android.view.View.OnClickListener {
    final String label;
    final VideoInfoView owner;

    TagClickListener(VideoInfoView videoInfoView, String str) {
        this.owner = videoInfoView;
        this.label = str;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.getContext(), SearchActivity.class);
        intent.putExtra("searchText", this.label);
        intent.putExtra("source", 0);
        this.owner.getContext().startActivity(intent);
    }
}
