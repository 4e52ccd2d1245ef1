/*
 * Intercepts the first Back press on the progress dialog and asks whether to stop the download;
 * StopDownloadListener and KeepDownloadListener handle the answers.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.zcl.zredkey.R;

class DownloadBackKeyListener implements DialogInterface.OnKeyListener {

    final AppUpdater updater;

    DownloadBackKeyListener(AppUpdater appUpdater) {
        updater = appUpdater;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A repeat count of 0 limits the prompt to the initial press, so holding Back does not
            // stack prompts. Every path returns false, so the key is not consumed and the dialog's
            // own Back handling still runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                final AlertDialog dlg = new AlertDialog.Builder(updater.context).create();
                dlg.show();
                Window window = dlg.getWindow();
                // 设置窗口里的内容
                window.setContentView(R.layout.dialog_view);
                TextView txt = (TextView) window.findViewById(R.id.textView_info);
                txt.setText(R.string.uploading_stop_tip);
                window.findViewById(R.id.button_yes).setOnClickListener(new StopDownloadListener(this, dlg));
                window.findViewById(R.id.button_no).setOnClickListener(new KeepDownloadListener(this, dlg));
                return false;
            }
        }
        return false;
    }
}
