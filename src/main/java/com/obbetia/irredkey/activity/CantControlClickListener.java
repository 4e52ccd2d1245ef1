/*
 * Any click on a view this listener is attached to opens the activity's type selector; which view
 * was clicked does not matter.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

class CantControlClickListener implements View.OnClickListener {

    final CantControlActivity activity;

    CantControlClickListener(CantControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTypeSelector();
    }
}
