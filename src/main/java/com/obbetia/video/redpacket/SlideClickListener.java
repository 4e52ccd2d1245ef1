/*
 * Click handler holding the SlideAnimationListener that created it; its onClick takes no action.
 */
package com.obbetia.video.redpacket;

import android.view.View;

class SlideClickListener implements View.OnClickListener {

    final SlideAnimationListener slideListener;

    SlideClickListener(SlideAnimationListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public void onClick(View v) {

    }
}
