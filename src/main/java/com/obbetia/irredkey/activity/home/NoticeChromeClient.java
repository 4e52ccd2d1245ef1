/*
 * Writes each console message from the notice page to the Android log under the tag
 * ConsoleMessage, then keeps WebChromeClient's default handling of it.
 */
package com.obbetia.irredkey.activity.home;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class NoticeChromeClient extends WebChromeClient {
    final HomeActivityHelper owner;

    NoticeChromeClient(HomeActivityHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        Log.d("ConsoleMessage", cm.message());
        return super.onConsoleMessage(cm);
    }
}
