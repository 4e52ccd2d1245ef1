/*
 * Confirmation dialog for deleting one card: onNo starts the DeleteCardCallback task for
 * bxkRecord, and onYes only closes the dialog. The callback reaches the fragment and the card
 * through this dialog's fields after it is dismissed.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.Context;

import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.dialog.TipsDialog;
import com.shwy.jalrolor.utils.TaskRunner;

class DeleteCardDialog extends TipsDialog {
	final ObbetiaHomeBaoxiuCardFragment fragment;
	final BaoxiuCard bxkRecord;
	DeleteCardDialog(ObbetiaHomeBaoxiuCardFragment fragment,
			Context context, int theme, BaoxiuCard bxkRecord) {
		super(context, theme);
		this.fragment = fragment;
		this.bxkRecord = bxkRecord;
	}

	@Override
	public void onYes() {
		dismiss();
	}

	@Override
	public void onNo() {
		TaskRunner.startTask(new DeleteCardCallback(this));
		dismiss();
	}
	
}
