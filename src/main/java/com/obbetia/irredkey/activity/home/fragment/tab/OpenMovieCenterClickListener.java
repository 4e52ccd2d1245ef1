/*
 * Opens the movie center screen when the bound view is clicked, building the intent from the
 * fragment's current host activity and starting it there.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.myvideo.MyMovieCenterActivity;

class OpenMovieCenterClickListener implements View.OnClickListener{

    OpenMovieCenterClickListener(FragmentTVPai tvPai){
        this.tvPai = tvPai;
    }

    final FragmentTVPai tvPai;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tvPai.getActivity(), MyMovieCenterActivity.class);
        // The activity is looked up at click time, not stored, so it is whichever activity hosts
        // the fragment at that moment.
        tvPai.getActivity().startActivity(intent);
    }
}
