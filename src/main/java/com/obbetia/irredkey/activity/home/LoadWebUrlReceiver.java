/*
 * Handles the load-web-URL broadcast by running zredkey_gotoSomeWhereResult('success') in the
 * notice page through loadNoticeUrl, which does nothing when no notice WebView exists.
 */
package com.obbetia.irredkey.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoadWebUrlReceiver extends BroadcastReceiver {

    final HomeActivityHelper owner;

    LoadWebUrlReceiver(HomeActivityHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.obbetia.irredkey.ACTION_LOAD_WEB_URL".equals(intent.getAction())) {
            owner.loadNoticeUrl("javascript:zredkey_gotoSomeWhereResult('success')");
        }
    }
}
