/*
 * Wraps a caller's callback for a chat logout and clears the manager's user data before passing on
 * success. A null callback is allowed.
 */
package com.obbetia.irredkey.activity.chat;

import com.easemob.EMCallBack;

/**
 * After a chat logout, drops the cached users and the signed-in user, then tells the caller.
 */
class LogoutCallback implements EMCallBack {
    private final IrredkeyChatManager owner;
    private final EMCallBack callback;

    LogoutCallback(IrredkeyChatManager manager, EMCallBack callback) {
        this.owner = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Cleanup runs only on success. On error or progress the user lists, data store cache and
        // chat helper are left as they were.
        owner.setUsers(null);
        owner.setRobotUsers(null);
        owner.getDataStore().clearUserCache();
        owner.getChatHelper().reset();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);
        }
    }
}
