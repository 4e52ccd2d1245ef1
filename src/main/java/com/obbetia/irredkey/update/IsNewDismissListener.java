package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class IsNewDismissListener implements View.OnClickListener {

    private final UpdateHandler handler;
    private final AlertDialog dialog;

    IsNewDismissListener(UpdateHandler aThis, AlertDialog dlg) {
        handler = aThis;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
