/*
 * Reacts to a dialog being cancelled: it logs under the owning fragment's tag, shows a short
 * global toast, then asks the fragment's code-set query object to cancel its query.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.DialogInterface;
import android.util.Log;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

    private final MyFragment fragment;
    
    DownloadCancelListener(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d(fragment.tag, "mDldingDlg.onCancel");
        ToastUtils.showGlobalShort(R.string.dld_code_set_cancel);
        fragment.codeSetQuery.cancelCodeSetQuery();
    }

}
