/*
 * Runs on the UI thread after AchievementImageTask has saved the picture. It closes the share
 * dialog if one exists, then starts a share with the caption, the saved file's absolute path and
 * the callback name callback_shareAchievementByPic.
 */
package com.obbetia.webview;

import java.io.File;

class AchievementShareRunnable implements Runnable {

    final String text;
    final File imageFile;
    final AchievementImageTask parent;

    AchievementShareRunnable(AchievementImageTask parent, String text, File imageFile) {
        this.parent = parent;
        this.text = text;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        if (parent.business.mShareDlg != null) {
            parent.business.mShareDlg.dismiss();
        }
        parent.business.handleStartShareMsg(text, imageFile.getAbsolutePath(), "callback_shareAchievementByPic");
    }


}
