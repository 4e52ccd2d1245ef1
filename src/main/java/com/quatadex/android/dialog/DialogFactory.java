/*
 * Picks the login overlay for an identify response: the password dialog when the response has no
 * users, otherwise the quick login list. The response is handed to the dialog before it is shown.
 */
package com.quatadex.android.dialog;

import android.content.Context;

import com.quatadex.android.protocol.identify.IdentifyResponse;

public class DialogFactory {
    public void show(Context context, IdentifyResponse identifyResponse) {
        IdentifyDialog dialog = (identifyResponse.getUsers().isEmpty())
                ? new PasswordLoginDialog(context)
                : new QuickLoginDialog(context);
        dialog.setIdentifyResponse(identifyResponse);
        dialog.show();
    }
}
