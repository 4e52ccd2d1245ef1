/*
 * Click listener that ignores which view was clicked and always asks the owning fragment to show
 * its keyboard fragment.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.view.View;

/**
 * Shows the keyboard fragment on click.
 */
class MainFragmentClickListener implements View.OnClickListener {
    private final MyFragment fragment;
    
    MainFragmentClickListener(MyFragment fragment) {
        this.fragment = fragment;
    } 

    @Override
    public void onClick(View v) {
        fragment.showKeyboardFragment();
    }

}
