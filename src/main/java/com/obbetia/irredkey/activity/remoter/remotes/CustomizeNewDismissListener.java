/*
 * Runs when the popup it is attached to closes. It finds the activity's mask view, starts a
 * fade-out animation on it and sets it to GONE, so it no longer covers the screen.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zcl.zredkey.R;

class CustomizeNewDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final CustomizeFragmentNew fragment;

    CustomizeNewDismissListener(CustomizeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        View layout = fragment.getActivity().findViewById(R.id.mask);
        Animation alpha = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out);
        layout.startAnimation(alpha);
        layout.setVisibility(View.GONE);
    }
}
