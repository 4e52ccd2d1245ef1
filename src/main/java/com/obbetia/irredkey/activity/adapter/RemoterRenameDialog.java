/*
 * Rename dialog for the remoter at a fixed position. On confirm it checks the entered name and
 * stores it through LocalRemoterManager. If the renamed remoter is the selected one it tells the
 * host, and it then refreshes the list and widget. The dialog stays open when a check fails, so
 * the user can correct the name.
 */
package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.dialog.EditTextDialog;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class RemoterRenameDialog extends EditTextDialog {

    final RemoterListAdapter adapter;
    final int position;
    RemoterRenameDialog(RemoterListAdapter adapter, Context context,
                        int theme, int position) {
        super(context, theme);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onYesClick() {
        // Hide the keyboard before any message or dismiss, using the title view's window token.
        InputMethodManager imm = (InputMethodManager) adapter.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(adapter.renameDialog.getTitleView().getWindowToken(), 0);
        String remoterName = adapter.renameDialog.getContentText();
        // An empty name shows an error and leaves the dialog open.
        if (BeanUtils.isEmpty(remoterName)) {
            UIHelper.showMessage(adapter.context, R.string.remotename_empty_error);
        } else {
            int maxLength = adapter.context.getResources()
                    .getInteger(R.integer.remotename_length);
            // The length comes from StringUtils.getStrLength and is compared with the
            // remotename_length resource. The error message is formatted with that limit and half
            // of it, so 20 gives 20 and 10.
            if (StringUtils.getStrLength(remoterName) > maxLength) {
                String msg = String.format(
                        adapter.context
                                .getString(R.string.remotename_maxlenth_error),
                        maxLength, maxLength / 2);
                UIHelper.showMessage(adapter.context, msg);
            } else if (adapter.isNameDuplicate(position, remoterName)) {
                UIHelper.showMessage(
                        adapter.context,
                        R.string.remotename_same_error);
            } else {
                DeviceRemoter remoter = adapter.getRemoter(position);
                if (remoter != null) {

                    // The old name is read for tracking before setShowName overwrites it.
                    EventTracker.trackModifiedRemoteName(adapter.context, remoter.getShowName(), remoterName);

                    remoter.setShowName(remoterName);
                    LocalRemoterManager.getInstance().updateShowName(remoter);
                    // Only the selected remoter's new name goes to the host, with false as the
                    // last argument, where select and delete pass true.
                    if (LocalRemoterManager.getInstance().isRemoterSelected(remoter)) {
                        adapter.listener.onSwitchRequested(
                                remoter.getTypeId(),
                                remoter.getShowName(),
                                false);
                    }

                    adapter.refresh();
                }

                // The dialog is dismissed after the checks pass, even when no remoter was found at
                // position.
                adapter.renameDialog.dismiss();
            }
        }
    }

    @Override
    public void onNoClick() {
        adapter.renameDialog.dismiss();
    }
}
