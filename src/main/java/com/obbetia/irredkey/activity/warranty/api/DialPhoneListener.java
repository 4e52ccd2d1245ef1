/*
 * Dialog button listener that opens the phone dialer with the stored number prefilled as a tel:
 * URI, then dismisses the dialog; WarrantyFileHelper.showDialPrompt attaches it to its confirm
 * button.
 */
package com.obbetia.irredkey.activity.warranty.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener {
    final WarrantyFileHelper helper;
    final Context context;
    final String phone;

    DialPhoneListener(WarrantyFileHelper helper, Context context, String phone) {
        this.helper = helper;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        dialog.dismiss();
    }
}
