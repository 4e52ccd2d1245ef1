/*
 * Click handler for saving the current code set. It shows a saving dialog, schedules message 1 on
 * the fragment's handler after 1200 ms, counts a statistics event, and hides the bottom layout if
 * it is visible.
 */
package com.obbetia.irredkey.activity.remoter;

import android.view.View;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.StringUtils;
import com.zcl.zredkey.R;

class SaveClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    SaveClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("FragmentRemote", "mBtnSaveListener, onClick");

        // The dialog is created on the first save and reused on later ones.
        if (remote.saveDialog == null) {
            remote.saveDialog = new LoadingDialog(remote.getActivity());
        }
        remote.saveDialog.setTitle(R.string.saving);
        remote.saveDialog.show();
        // The dismiss listener removes message 1, so closing the dialog before 1200 ms cancels the
        // delayed message.
        remote.saveDialog.setOnDismissListener(new SaveDismissListener(this));
        remote.handler.sendEmptyMessageDelayed(1, 1200L);

        // "err" is reported when there is no adapter; otherwise type 5 with code set 1234 gives
        // "5_1234".
        String tms_id = "err";
        if (remote.remoterAdapter != null) {
            tms_id = StringUtils.buildString(remote.remoterAdapter.getTypeId() + "_" + remote.remoterAdapter.getCodeSetId());
        }
        ThirdStatistic.countEvent(StatID.CodeSetSave, new String[]{"码值ID", tms_id});
        
        if (remote.bottomLayout != null && remote.bottomLayout.getVisibility() == View.VISIBLE) {
            remote.bottomLayout.setVisibility(View.GONE);
        }
    }

}
