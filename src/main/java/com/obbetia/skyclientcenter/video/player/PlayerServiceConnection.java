/*
 * Service connection for the player activity that only logs when the service connects. The binder
 * is not kept, and a disconnect triggers no action.
 */
package com.obbetia.skyclientcenter.video.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class PlayerServiceConnection implements ServiceConnection {
    final SkyPlayerFramgmentActivity activity;

    PlayerServiceConnection(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i("rowan", " onServiceConnected ");
    }
}
