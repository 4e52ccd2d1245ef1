/*
 * Click handler that keeps a FragmentHall reference and does nothing when clicked.
 */
package com.obbetia.video.redpacket;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final FragmentHall hall;

    EmptyClickListener(FragmentHall hall) {
        this.hall = hall;
    }

    @Override
    public void onClick(View v) {

    }
}
