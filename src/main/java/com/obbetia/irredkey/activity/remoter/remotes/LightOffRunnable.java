/*
 * Each time it runs, sets the fragment's IR light view background to the off drawable.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import com.zcl.zredkey.R;

/**
 * Update remote light to OFF
 *
 */
class LightOffRunnable implements Runnable {
    private final MyFragment fragment;
    
    LightOffRunnable(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.irLight.setBackgroundResource(R.drawable.ir_light_off);
    }
}
