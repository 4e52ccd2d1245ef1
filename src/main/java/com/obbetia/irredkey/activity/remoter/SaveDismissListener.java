/*
 * Dismiss listener for the save dialog that removes any queued message 1 from the fragment's
 * handler, reaching the fragment through its SaveClickListener.
 */
package com.obbetia.irredkey.activity.remoter;

import android.content.DialogInterface;

class SaveDismissListener implements DialogInterface.OnDismissListener
{
    final SaveClickListener saveListener;

    SaveDismissListener(SaveClickListener saveListener)
    {
        this.saveListener = saveListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        saveListener.remote.handler.removeMessages(1);
    }
}
