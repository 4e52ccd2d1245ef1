package com.obbetia.video.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.video.userdetail.UserDetailActivity;

/**
 * Every row opens UserDetailActivity with no extras, so the tapped position has no effect on what
 * opens.
 */
class UserItemClickListener implements AdapterView.OnItemClickListener {
    final UserResultFragment userResultFragment;

    UserItemClickListener(UserResultFragment userResultFragment) {
        this.userResultFragment = userResultFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        Intent intent = new Intent(userResultFragment.getActivity(), UserDetailActivity.class);
        userResultFragment.getActivity().startActivity(intent);
    }
}
