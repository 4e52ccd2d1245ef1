/*
 * Base fragment that logs its creation with the app's init progress and records in loggedIn
 * whether MyApplication.initProgress had reached 100 by onCreate.
 */
package com.obbetia.irredkey.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.obbetia.irredkey.app.MyApplication;

public class BaseFragment extends Fragment
{
    /**
     * TAG is static, so each constructor call renames it for every instance to "BaseFragment."
     * plus the simple name of the class most recently built.
     */
    private static String TAG = "BaseFragment";
    protected boolean loggedIn = false;

    public BaseFragment()
    {
        TAG = "BaseFragment." + getClass().getSimpleName();
    }

    protected boolean isLoggedIn()
    {
        return MyApplication.initProgress >= 100;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: "+ MyApplication.initProgress);
        // loggedIn is a snapshot taken once here, while isLoggedIn() reads the current progress
        // each time.
        if(!isLoggedIn()){
            loggedIn = false;
        }else{
            loggedIn = true;

        }
    }
}
