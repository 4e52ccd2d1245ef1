package com.quatadex.android.dialog;

/** What a login form asks of the dialog that holds it. */
public interface DialogCallbacks {
    void login(CharSequence username, CharSequence password);
}
