/*
 * Sets the download dialog text of a UsageDownloadTask from args[0] and the task's name. It does
 * nothing while progressDialog is null, and args needs at least one element.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import com.jalrolor.app.sdk.dzbxk.R;

class DownloadProgressRunnable implements Runnable {
	final UsageDownloadTask owner;
	final Object[] args;
	DownloadProgressRunnable(UsageDownloadTask owner,Object[] args) {
		this.owner = owner;
		this.args = args;
	}

	@Override
	public void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.setMessage(owner.context.getString(R.string.msg_product_usage_downloading_format, args[0], owner.name));
		}
	}
	
}
