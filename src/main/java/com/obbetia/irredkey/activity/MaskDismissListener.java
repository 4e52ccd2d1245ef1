/*
 * Hides the dimming mask view behind a popup when the popup closes, playing the platform fade-out
 * animation on it as its visibility is set to GONE.
 */
package com.obbetia.irredkey.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.zcl.zredkey.R;

class MaskDismissListener implements PopupWindow.OnDismissListener {
    final CantControlActivity owner;

    MaskDismissListener(CantControlActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        View view = owner.findViewById(R.id.mask);
        view.startAnimation(AnimationUtils.loadAnimation(owner, android.R.anim.fade_out));
        view.setVisibility(View.GONE);
    }
}
