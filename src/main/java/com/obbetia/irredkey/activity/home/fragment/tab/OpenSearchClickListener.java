/*
 * Opens the search screen when the bound view is clicked, building the intent from the fragment's
 * current host activity and starting it there.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.search.SearchActivity;

class OpenSearchClickListener implements View.OnClickListener{

    OpenSearchClickListener(FragmentTVPai tabTVPai){
        this.tabTVPai = tabTVPai;
    }

    final FragmentTVPai tabTVPai;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tabTVPai.getActivity(), SearchActivity.class);
        // The activity is looked up on each click rather than kept, so the listener holds only the
        // fragment.
        tabTVPai.getActivity().startActivity(intent);
    }
}
