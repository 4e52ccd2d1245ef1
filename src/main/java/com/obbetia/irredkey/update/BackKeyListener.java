/*
 * Intercepts the back key on the download progress dialog and asks, in a second dialog with a
 * custom layout, whether to stop. The yes and no buttons get listeners holding this listener so
 * they can reach the shared updater.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zcl.zredkey.R;

class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final ManualAppUpdater updater;
	
	BackKeyListener(ManualAppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the first down event of a press opens the prompt, so holding back does not
			// stack dialogs.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// 点击了返回键
				AlertDialog askDialog = new AlertDialog.Builder(ManualAppUpdater.appContext)
						.create();
				askDialog.show();
				askDialog.getWindow().setContentView(R.layout.dialog_view);
				TextView infoText = (TextView) askDialog.getWindow()
						.findViewById(R.id.textView_info);
				infoText.setText(R.string.uploading_stop_tip);
				askDialog.getWindow().findViewById(R.id.button_yes)
						.setOnClickListener(new StopDownloadConfirmListener(this, askDialog));
				askDialog.getWindow().findViewById(R.id.button_no)
						.setOnClickListener(new StopDownloadCancelListener(this, askDialog));
			}
		}
		// Returning false leaves the event unconsumed, so the dialog's own back handling still
		// applies.
		return false;
	}
}
