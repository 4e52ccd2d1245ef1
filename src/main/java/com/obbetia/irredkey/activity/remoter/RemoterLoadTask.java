/*
 * Runnable that loads the current remoter, its adapter and its code-set count into FragmentRemote.
 * It then posts UiUpdateTask to the UI thread if the fragment still has an activity.
 */
package com.obbetia.irredkey.activity.remoter;

import com.quaritra.iot.data.LocalRemoterManager;

class RemoterLoadTask implements Runnable {

    final FragmentRemote remote;

    RemoterLoadTask(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void run() {
        remote.curRemoter = LocalRemoterManager.getInstance().getCurRemoter();
        remote.remoterAdapter = remote.curRemoter.getAdptInstance();
        remote.codeSetCount = remote.remoterAdapter.getCodeSetCount();
        if (remote.getActivity() != null) {
            remote.getActivity().runOnUiThread(new UiUpdateTask(this));
        }

    }

}
