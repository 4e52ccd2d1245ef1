/*
 * Prepares the remoter's code set. If the code set is missing it is downloaded. Otherwise
 * asynchronous initialisation is started, and the remoter is marked ready and announced only if
 * that call returned true.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

class MyFragmentInitRunnable implements Runnable {
    final MyFragment fragment;

    MyFragmentInitRunnable(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean result = false;
        if (!fragment.remoter.isCodeSetExist()) {
            fragment.downloadCodeSet(fragment.remoter.getCodeSetId());
        } else {
            result = fragment.remoter.asynInitCodeSet(fragment.initCodeSetListener);
            fragment.remoterReady = result;
            if (fragment.remoterReady) {
                fragment.notifyRemoterReady();
            }
        }
    }
}
