/*
 * Password variant of the login overlay, using the normal login layout. Once shown, it makes
 * itself the login target of the password auth view and forwards login results, saved state and
 * restored state to that view. passwordView is set only in show, so onLoginResult, saveState and
 * restoreState need show to have run first.
 */
package com.quatadex.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.quatadex.android.R;
import com.quatadex.android.protocol.login.LoginResponse;

@SuppressLint("ViewConstructor")
public class PasswordLoginDialog extends IdentifyDialog {
    private LoginDialogPasswordAuthView passwordView;

    public PasswordLoginDialog(Context context) {
        this(context, R.layout.quatadex_login_normal);
    }

    /**
     * Lets a subclass supply a different layout id.
     */
    protected PasswordLoginDialog(Context context, int type) {
        super(context, type);
    }

    @Override
    public void show() {
        super.show();
        passwordView = (LoginDialogPasswordAuthView) findViewById(R.id.quatadex_login_dialog_password_auth_view);
        passwordView.setLoginInterface(this);
    }

    @Override
    public void onLoginResult(Context context, LoginResponse.Status status) {
        // The base class dismisses on OK first, and then the password view gets the status.
        super.onLoginResult(context, status);
        passwordView.onLoginResult(status);
    }

    @Override
    protected void restoreState(Bundle state) {
        passwordView.restoreState(state);
    }

    @Override
    protected Bundle saveState() {
        return passwordView.saveState();
    }

}
