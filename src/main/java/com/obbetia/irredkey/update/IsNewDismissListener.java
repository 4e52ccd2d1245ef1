/*
 * Closes the dialog UpdateHandler shows for message 4 when no newer version exists.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class IsNewDismissListener implements View.OnClickListener {

    private final UpdateHandler handler;
    private final AlertDialog dialog;

    IsNewDismissListener(UpdateHandler handler, AlertDialog dlg) {
        this.handler = handler;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
