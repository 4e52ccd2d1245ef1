package com.obbetia.irredkey.activity.remoter;

import android.content.DialogInterface;
import android.util.Log;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * Cancelling the download dialog aborts the code-set query and clears the pending and pre-download
 * ids, so no stale download id survives.
 */
class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final FragmentRemote remote;

    DownloadCancelListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d("FragmentRemote", "mDldingDlg.onCancel");
        ToastUtils.showGlobalShort(R.string.dld_code_set_cancel);
        remote.codeSetQuery.cancelCodeSetQuery();
        remote.pendingCodeSetId = "";
        remote.preDownloadCodeSetId = "";
    }

}
