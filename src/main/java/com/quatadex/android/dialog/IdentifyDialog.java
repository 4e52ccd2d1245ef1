/*
 * Base login overlay shared by the password and quick login dialogs. show attaches the overlay,
 * shows the notification and fills the version label when the layout has one. login stores the
 * credentials, registers this dialog as a session listener and starts the login through
 * SessionHelper, which reports back to onLoginResult. An OK status dismisses the dialog, which
 * clears the notification and passes the identify response's message to the welcome dialog.
 * setIdentifyResponse has to be called before dismiss, because dismiss reads that response.
 */
package com.quatadex.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.R;
import com.quatadex.android.common.UserInfo2;
import com.quatadex.android.notification.NotificationHelper;
import com.quatadex.android.protocol.identify.IdentifyResponse;
import com.quatadex.android.protocol.login.LoginResponse;
import com.quatadex.android.protocol.model.AppVersion;
import com.quatadex.android.session.SessionHelper;

@SuppressLint("ViewConstructor")
public class IdentifyDialog extends OverlayDialog implements DialogCallbacks, SessionHelper.SessionListener {
    protected IdentifyResponse identifyResponse;
    private AppVersion appVersion = QuataDexRuntime.appInfo.getAppVersion();
    private TextView versionView;
    protected CharSequence username;
    protected CharSequence password;
    private SessionHelper sessionHelper;
    private WelcomeDialog welcomeDialog;

    public IdentifyDialog(Context context, int layoutId) {
        super(context, layoutId);
        // Clicks on the background do not close a login dialog.
        setDismissOnClickOutside(false);
        sessionHelper = new SessionHelper(context, QuataDexRuntime.sessionManager);
        welcomeDialog = new WelcomeDialog(context);
    }

    @Override
    public void show() {
        super.show();
        NotificationHelper.getInstance(getContext()).show();
        String versionText;

        versionView = (TextView) findViewById(R.id.quatadex_login_app_version);
        // Layouts without the version label are allowed, and the label is then skipped.
        if (versionView != null) {
            versionText = getContext().getString(R.string.quatadex_login_app_version, appVersion.getVersionName(), appVersion.getVersionCode());
            versionView.setText(versionText);
        }
    }

    @Override
    public void onLoginResult(Context context, LoginResponse.Status status) {
        if (status == LoginResponse.Status.OK) {
            dismiss();
        }
    }

    /**
     * Logs in by username alone. The null password reaches SessionHelper as null.
     */
    void loginAs(UserInfo2 user) {
        login(user.getUsername(), null);
    }

    @Override
    public void login(CharSequence username, CharSequence password) {
        this.username = username;
        this.password = password;
        // This dialog is added as a listener on every login call, including retries.
        sessionHelper.addListener(this);
        // A null password is passed on as null rather than as the text "null".
        sessionHelper.login(String.valueOf(username), password == null ? null : String.valueOf(password));

    }

    @Override
    public void onBack() {
        // When the session selection already holds a username, back only closes the dialog.
        // Otherwise the app process is ended.
        if (!TextUtils.isEmpty(QuataDexRuntime.sessionManager.getSessionState().getSelection().getUsername())) {
            dismiss();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            NotificationHelper.getInstance(getContext()).show();
        }
    }

    @Override
    public void dismiss() {
        // The notification is hidden, removed and cancelled before the view leaves the window.
        NotificationHelper.getInstance(getContext()).hide();
        NotificationHelper.getInstance(getContext()).remove();
        NotificationHelper.getInstance(getContext()).cancel();
        super.dismiss();
        welcomeDialog.setMessage(identifyResponse.getMessage());
    }

    public void setIdentifyResponse(IdentifyResponse identifyResponse) {
        this.identifyResponse = identifyResponse;
    }
}
