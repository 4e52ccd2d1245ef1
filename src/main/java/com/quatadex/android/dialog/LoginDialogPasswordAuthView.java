/*
 * Builds its four child views in code: a username field, a masked password field, a hidden error
 * line and the login button, whose listener is this view. A click hides any old error and hands
 * the typed text to the DialogCallbacks given to setLoginInterface, which must be set before the
 * first click. The holding dialog reports the outcome through onLoginResult. saveState and
 * restoreState carry the username across pauses and relayouts.
 */
package com.quatadex.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatadex.android.R;
import com.quatadex.android.protocol.login.LoginResponse;

/** The username and password form of the password login dialog; its button asks the dialog to log in. */
public class LoginDialogPasswordAuthView extends LinearLayout implements View.OnClickListener {
    final EditText usernameEdit;
    final EditText passwordEdit;
    final TextView errorView;
    private DialogCallbacks loginInterface;

    public LoginDialogPasswordAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        usernameEdit = new EditText(context);
        passwordEdit = new EditText(context);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        Button loginButton = new Button(context);
        loginButton.setText(R.string.quatadex_login_button);
        loginButton.setOnClickListener(this);
        addView(usernameEdit);
        addView(passwordEdit);
        addView(errorView);
        addView(loginButton);
    }

    public void setLoginInterface(DialogCallbacks loginInterface) {
        this.loginInterface = loginInterface;
    }

    @Override
    public void onClick(View view) {
        errorView.setVisibility(GONE);
        loginInterface.login(usernameEdit.getText(), passwordEdit.getText());
    }

    public void onLoginResult(LoginResponse.Status status) {
        // Every status other than OK shows the same failure text; an OK status changes nothing in
        // this view.
        if (status != LoginResponse.Status.OK) {
            errorView.setText(R.string.quatadex_login_failed);
            errorView.setVisibility(VISIBLE);
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        // The password is left out of the saved state, so after a relayout or a resume the user
        // types it again.
        state.putString("username", usernameEdit.getText().toString());
        return state;
    }

    public void restoreState(Bundle state) {
        if (state.containsKey("username")) {
            usernameEdit.setText(state.getString("username"));
        }
    }
}
