/*
 * On a tap, puts the text of R.string.qq_group on the system clipboard and shows a confirmation
 * message through UIHelper.
 */
package com.obbetia.irredkey.activity.about;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class CopyQqGroupListener implements View.OnClickListener {
    final AboutUsActivity activity;

    CopyQqGroupListener(AboutUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setText on the clipboard replaces whatever it held before.
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(activity.getString(R.string.qq_group));
        UIHelper.showMessage(activity,R.string.copy_qq_group);
    }
}
