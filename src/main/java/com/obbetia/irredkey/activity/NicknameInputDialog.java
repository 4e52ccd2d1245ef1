/*
 * Nickname entry dialog for UserInfoActivity: confirming hides the soft keyboard and hands the
 * entered text to updateNickname, and cancelling just dismisses.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.obbetia.irredkey.dialog.EditTextDialog;

class NicknameInputDialog extends EditTextDialog {
    UserInfoActivity userInfoActivity;

    NicknameInputDialog(UserInfoActivity userInfoActivity, Context context, int theme) {
        super(context, theme);
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onYesClick() {
        InputMethodManager manager = (InputMethodManager) userInfoActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The title view's window token names this dialog's window for hiding the keyboard. The
        // dialog stays open here, and UserNicknameCallback closes nicknameDialog only after the
        // update succeeds.
        manager.hideSoftInputFromWindow(getTitleView().getWindowToken(), 0);
        String nick = getContentText();
        userInfoActivity.updateNickname(nick);
    }

    @Override
    public void onNoClick() {
        dismiss();
    }
}
