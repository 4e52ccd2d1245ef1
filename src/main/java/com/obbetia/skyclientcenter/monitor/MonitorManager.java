/*
 * Lazily created singleton that, on the first getInstance call, binds to the shared device
 * controller's RC manager and the MonitorCache singleton. It then registers a cache change
 * listener and reads the music stream's maximum volume from AudioManager.
 */
package com.obbetia.skyclientcenter.monitor;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYRCManager;
import com.obbetia.deservice.api.data.MonitorCache;

public class MonitorManager {

    private static MonitorManager instance = null;
    private Context context;
    private SKYDeviceController deviceController;
    private SKYRCManager rcManager;
    private MonitorCache monitorCache;
    private AudioManager audioManager;
    private int maxVolume;

    int selectedIndex = -1;

    private boolean paused = false;

    boolean enabled = true;

    /**
     * Handler() takes the looper of the thread that first calls getInstance, so that thread needs
     * a Looper.
     */
    private Handler handler = new Handler();

    /**
     * updateTask and cacheChangeListener receive this during field initialization, before the
     * constructor body has set context.
     */
    private Runnable updateTask = new ActiveFlagRunnable(this);

    private MonitorCache.OnMonitorCacheChangeListener cacheChangeListener = new VolumeCacheListener(this);

    /**
     * Only the first call's context is kept; later calls ignore the context they pass.
     */
    public static MonitorManager getInstance(Context context) {
        if (instance == null) {
            instance = new MonitorManager(context);
            instance.init();
        }
        return instance;
    }

    private MonitorManager(Context context) {
        this.context = context;
    }

    private void init() {
        deviceController = SKYDeviceController.sharedDevicesController();
        rcManager = deviceController.getRCManager();

        monitorCache = MonitorCache.getINSTANCE();
        monitorCache.setOnChangeListener(this.cacheChangeListener);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void release() {

    }
}
