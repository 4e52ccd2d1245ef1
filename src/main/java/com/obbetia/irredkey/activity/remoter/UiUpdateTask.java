/*
 * Runs on the UI thread after RemoterLoadTask. It closes the fragment's loading dialog, marks
 * learning ended if the loaded adapter is at its last code set, and pre-downloads the next code
 * set whenever an adapter is present.
 */
package com.obbetia.irredkey.activity.remoter;

class UiUpdateTask implements Runnable {

    final RemoterLoadTask loaderTask;

    UiUpdateTask(RemoterLoadTask loaderTask) {
        this.loaderTask = loaderTask;
    }

    @Override
    public void run() {
        if (loaderTask.remote.loadingDialog != null) {
            loaderTask.remote.loadingDialog.dismiss();
        }

        if (loaderTask.remote.remoterAdapter != null && loaderTask.remote.remoterAdapter.isLast()) {
            loaderTask.remote.setLearnEnd();
        }
        if (loaderTask.remote.remoterAdapter != null) {
            loaderTask.remote.preDownloadCodeSet(loaderTask.remote.remoterAdapter.getNextCodeSetId());
        }
    }

}
