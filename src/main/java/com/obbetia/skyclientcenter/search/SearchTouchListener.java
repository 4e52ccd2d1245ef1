/*
 * Touching the search field focuses it and shows the cancel button. Returning false lets the field
 * handle the touch as usual.
 */
package com.obbetia.skyclientcenter.search;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener
{
    final SearchActivity activity;

    SearchTouchListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        activity.searchEditText.requestFocus();
        activity.cancelView.setVisibility(View.VISIBLE);
        return false;
    }
}
