/*
 * Runnable that calls checkIrKeyType on its activity, used for delayed and repeated infrared key
 * type checks.
 */
package com.obbetia.irredkey.activity.baseactivity;

class RecognizeTask implements Runnable {
    final BaseActivity mActivity;

    RecognizeTask(BaseActivity act) {
        mActivity = act;
    }

    @Override
    public void run() {
        mActivity.checkIrKeyType();
    }
}
