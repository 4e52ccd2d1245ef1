/*
 * Click listener that copies the qq_group string resource to the system clipboard and then shows
 * the copy_qq_group message, so the user knows the text is ready to paste.
 */
package com.obbetia.irredkey.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class QqGroupCopyListener implements View.OnClickListener {
    WannaRoastActivity wannaRoastActivity;

    QqGroupCopyListener(WannaRoastActivity wannaRoastActivity) {
        this.wannaRoastActivity = wannaRoastActivity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager)
                wannaRoastActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(wannaRoastActivity.getString(R.string.qq_group));
        UIHelper.showMessage(wannaRoastActivity, R.string.copy_qq_group);
    }
}
