/*
 * Handles the two-item image menu of the create activity. Item 0 opens an image, and item 1 sets
 * pendingRequestCode to 1 before calling pickFapiao.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.DialogInterface;

import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;

class ImageChoiceDialogListener implements DialogInterface.OnClickListener {
	final ObbetiaCreateBxkActivity activity;
	ImageChoiceDialogListener(ObbetiaCreateBxkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// A local billTempFile takes priority. Otherwise the cached fapiaoImage file is opened
			// only if its load status is 2 and the file exists, and nothing happens if neither
			// holds.
			if (activity.billTempFile.exists()) {
				BxkHelper.openImage(activity.activityContext, activity.billTempFile);
			}else {
				if (activity.fapiaoImage.getLoadStatus() == 2  && activity.fapiaoImage.getCachedFile().exists()) {
					BxkHelper.openImage(activity.activityContext, activity.fapiaoImage.getCachedFile());
				}
			}
			break;
		case 1:
			activity.pendingRequestCode = 1;
			activity.pickFapiao();
			break;
		}
	}
	
}
