/*
 * Reacts to taps in UserResultFragment's list. The tapped item is read from the AdapterView
 * itself, so the list's adapter must hold UserInfo objects, or the cast throws ClassCastException.
 */
package com.obbetia.video.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.video.data.UserInfo;
import com.obbetia.video.userdetail.UserDetailActivity;

/**
 * Opens UserDetailActivity for the tapped row's user, passing its userId as mCheckUserId.
 */
class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserResultFragment userResultFragment;

    UserItemClickListener(UserResultFragment userResultFragment) {
        this.userResultFragment = userResultFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(userResultFragment.getActivity(), UserDetailActivity.class);
        intent.putExtra("mCheckUserId", ((UserInfo) parent.getItemAtPosition(position)).userId);
        // getActivity() is called without a null check, so the fragment must be attached when the
        // tap arrives.
        userResultFragment.getActivity().startActivity(intent);
    }
}
