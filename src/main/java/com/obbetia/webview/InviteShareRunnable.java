/*
 * Runs on the UI thread once InviteImageTask has saved the picture. It closes the invite dialog if
 * one exists, then starts a share of the invite-code text and the saved image, naming
 * callback_inviteFriendByPic for the result.
 */
package com.obbetia.webview;

import java.io.File;

class InviteShareRunnable implements Runnable {

    final String text;
    final File imageFile;
    final InviteImageTask parent;

    InviteShareRunnable(InviteImageTask parent, String text, File imageFile) {
        this.parent = parent;
        this.text = text;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        if (parent.business.mInviteDlg != null) {
            parent.business.mInviteDlg.dismiss();
        }
        parent.business.handleStartShareMsg(text,
                imageFile.getAbsolutePath(), "callback_inviteFriendByPic");
    }


}
