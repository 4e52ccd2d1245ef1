/*
 * Receives the asynchronous result of code-set initialisation and logs the error code under the
 * fragment's tag. It tells the fragment the remoter is ready only when the code is zero; any
 * nonzero code is only logged.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.util.Log;

import com.quaritra.iot.data.DeviceRemoter;

/**
 * Listener of device remoter init
 */
class InitResultListener implements DeviceRemoter.IAsynInitCodeSetListener {
    private final MyFragment fragment;
    
    InitResultListener(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onInitResult(int nErrorCode) {
        Log.d(fragment.tag, "IAsynInitCodeSetListener.onInitResult.errCode: " + nErrorCode);

        if (nErrorCode == 0) {
            fragment.notifyRemoterReady();
        }
    }

}
