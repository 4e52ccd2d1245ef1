package com.quatadex.android.session;

import android.content.Context;
import android.text.TextUtils;

import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.common.CycleSelection;
import com.quatadex.android.protocol.login.LoginResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the beta-test SDK's login helper (not served). The SDK's tester server can't be had,
 * so a login with a username succeeds at once: it becomes the selection's tester and the last
 * username; a login without one fails. Listeners hear the result.
 */
public class SessionHelper {
    public interface SessionListener {
        void onLoginResult(Context context, LoginResponse.Status status);
    }

    private final Context context;
    private final SessionManager sessionManager;
    private final Set<SessionListener> listeners = new LinkedHashSet<>();

    public SessionHelper(Context context, SessionManager sessionManager) {
        this.context = context;
        this.sessionManager = sessionManager;
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void login(String username, String password) {
        LoginResponse.Status status = LoginResponse.Status.FAILED;
        if (!TextUtils.isEmpty(username)) {
            CycleSelection selection = sessionManager.getSessionState().getSelection();
            selection.setUsername(username);
            sessionManager.getSessionState().getSelectionStore().save(selection);
            QuataDexRuntime.config.setLastUsername(username);
            status = LoginResponse.Status.OK;
        }
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onLoginResult(context, status);
        }
    }
}
