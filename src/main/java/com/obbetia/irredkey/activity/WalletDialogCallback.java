/*
 * Dialog callback bound to a WallteActivity that keeps every behaviour inherited from
 * DialogCallbackSimpleImpl.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.utils.UIHelper;

class WalletDialogCallback extends UIHelper.DialogCallbackSimpleImpl {
    WallteActivity walletActivity;

    WalletDialogCallback(WallteActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
