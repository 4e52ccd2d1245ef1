/*
 * Dialog callback that carries one operation position for WallteActivity. Pressing the negative
 * button runs the default handling and then passes the activity's context and that position to
 * OpPositionManager.handleClick.
 */
package com.obbetia.irredkey.activity;

import android.content.DialogInterface;

import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.utils.UIHelper;

class WithdrawPositionDialogCallback extends UIHelper.DialogCallbackSimpleImpl {
    WallteActivity walletActivity;
    OperationPositionResp.OperationPosition position;

    WithdrawPositionDialogCallback(WallteActivity walletActivity, OperationPositionResp.OperationPosition position) {
        this.walletActivity = walletActivity;
        this.position = position;
    }

    @Override
    public void onNegativeButtonClick(DialogInterface dialog) {
        super.onNegativeButtonClick(dialog);
        OpPositionManager.getInstance().handleClick(walletActivity.context, position);
    }
}
