/*
 * Loads a player plugin feature object through PluginManager on a dedicated background
 * HandlerThread, then forwards player creation, login, overlay, feedback, network diagnosis and
 * profile calls to it. initialize builds the AppInfo, initializes the plugin manager and posts a
 * PluginLoadTask; that task loads the feature, calls its own initialize and reports the outcome to
 * the listener through the main looper. sdkFeature, initResult and pluginManager are shared
 * between the caller's thread and the load thread. Each forwarding method throws
 * IllegalStateException until a feature object exists, so initialize must have completed a load
 * first, and release resets the state so initialize can run again.
 */
package com.velreren.sdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewParent;

import com.velreren.sdk.player.data.AccountParameter;
import com.velreren.sdk.plugin.AppInfo;
import com.velreren.sdk.plugin.Result;
import com.velreren.sdk.plugin.server.PluginManager;
import com.velreren.sdk.utils.FeatureConfig;
import com.velreren.video.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
final class PlayerFeatureProvider {
    
    /**
     * Null until PluginLoadTask obtains it from the plugin manager, and null again after release.
     */
    private ISdkFeature sdkFeature;
    private Context context;
    
    private PluginManager pluginManager;
    
    private boolean initialized = false;
    /**
     * A HandlerThread can be started only once, which is why release replaces it with a new
     * instance instead of restarting it.
     */
    private HandlerThread loadThread = new HandlerThread("load-playerplugin");
    private Handler handler;

    /**
     * -1 before any attempt, -300 while PluginLoadTask runs, then the value returned by the
     * plugin's initialize, where 0 means success.
     */
    private int initResult = -1;

    /**
     * Safe to call repeatedly. The load thread is started once, and again after release, and the result is always
     * reported later on the main looper, never synchronously.
     */
    public final synchronized void initialize(Context context, final Parameter param,
            final PlayerSdk.OnInitializedListener listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("PlayerSdk/PlayerFeatureProvider", ">> initialize");
        }
        // Only the application context is kept, and it is later handed to the plugin and to new
        // VideoSurfaceView instances.
        this.context = context.getApplicationContext();
        // A null param loads immediately, with no delay.
        final long timeout = param != null ? param.mDelayedMilliSec : 0;
        // The thread is started and its handler created once per lifecycle; release clears this
        // flag.
        if (!initialized) {
            try {
                loadThread.setPriority(Thread.MAX_PRIORITY);
            } catch (Throwable t) {
                LogUtils.e("PlayerSdk/PlayerFeatureProvider", "tryLoadPlayerPlugin: set priority fail!", t);
            }
            loadThread.start();
            handler = new Handler(loadThread.getLooper());
            initialized = true;
        }
        // A load is scheduled unless a feature is loaded and its initialize returned 0. For
        // example, a second call while a load is still running sees -300 and schedules another
        // load.
        if (sdkFeature == null || (initResult != 0)) {
            final String versionHeader = PlayerSdkVersion.getMagorVersion();
            final String svnVersion = PlayerSdkVersion.getSvnVersion();
            final String pluginVersion = versionHeader + "." + svnVersion;
            AppInfo appInfo = new AppInfo(pluginVersion);
            appInfo.putPluginType("pluginplayer", "default");
            Map<String, String> extras = new HashMap<String, String>();
            FeatureConfig.setFeatureFlags(extras, Integer.toString(2));
            FeatureConfig.setDeviceInfo(extras, param != null ? param.mDeviceInfo : "");
            appInfo.putExtras(extras);
            if (LogUtils.mIsDebug) {
                LogUtils.d("PlayerSdk/PlayerFeatureProvider", "initialize: versionHeader=" + versionHeader + ", svnVersion=" + svnVersion);
            }
            PluginManager.initizlie(context, appInfo);
            pluginManager = PluginManager.instance();
            if (LogUtils.mIsDebug) {
                LogUtils.d("PlayerSdk/PlayerFeatureProvider", ">> tryLoadPlayerPlugin(delayMs=" + timeout + ")");
            }
            // Dropping load tasks that have not started yet means several calls within the delay
            // produce one load, and only the latest listener is notified. A task that is already
            // running is not affected.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new PluginLoadTask(listener, param), timeout);
            if (LogUtils.mIsDebug) {
                LogUtils.d("PlayerSdk/PlayerFeatureProvider", "<< initialize");
            }
        } else {
            // Already loaded and initialized, so the listener is notified without touching the
            // plugin again.
            notifySuccess(Looper.getMainLooper(), listener);
            if (LogUtils.mIsDebug) {
                LogUtils.d("PlayerSdk/PlayerFeatureProvider", "<< initialized");
            }
        }
    }

    private static void notifySuccess(Looper looper, final PlayerSdk.OnInitializedListener listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("PlayerSdk/PlayerFeatureProvider", "notifySuccess(looper=" + looper + ", listener=" + listener + ")");
        }
        // With a null listener or looper nothing is posted and the result is silently dropped.
        if (looper != null && listener != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    private static void notifyFailed(Looper looper, final PlayerSdk.OnInitializedListener listener, final int what) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("PlayerSdk/PlayerFeatureProvider", "notifyFailed(looper=" + looper + ", listener=" + listener + ", what="
                + what + ", extra=0)");
        }
        if (looper != null && listener != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    // The extra argument is always 0; only the code in what varies.
                    listener.onFailed(what, 0);
                }
            });
        }
    }
    
    public final IMediaPlayer createMediaPlayer() {
        checkPluginLoaded();
        return sdkFeature.createMediaPlayer();
    }
    
    public final String getPlayerCoreVersion() {
        checkPluginLoaded();
        return sdkFeature.getPlayerCoreVersion();
    }

    public final int login(String token) {
        checkPluginLoaded();
        return sdkFeature.login(token);
    }

    public final int loginWithAccount(AccountParameter account) {
        checkPluginLoaded();
        return sdkFeature.login(account);
    }
    
    public final void logout() {
        checkPluginLoaded();
        sdkFeature.logout();
    }
    
    /**
     * The plugin must be loaded, otherwise checkPluginLoaded throws before any cleanup. quitSafely
     * lets messages that are already due finish while dropping delayed ones, and the state reset
     * under the lock makes the next initialize start a fresh thread.
     */
    public final void release() {
        checkPluginLoaded();
        sdkFeature.release();
        loadThread.quitSafely();
        synchronized (this) {
            sdkFeature = null;
            initResult = -1;
            initialized = false;
            loadThread = new HandlerThread("load-playerplugin");
        }
    }
    
    public final IVideoOverlay createVideoOverlay(ViewParent parent) {
        // context is null until initialize has run, though checkPluginLoaded would already throw
        // in that case.
        return createVideoOverlayWithView(parent, new VideoSurfaceView(context));
    }
    
    public final IVideoOverlay createVideoOverlayWithView(ViewParent parent, VideoSurfaceView gl) {
        checkPluginLoaded();
        IVideoOverlayFactory factory = sdkFeature.getVideoOverlayFactory();
        // Returns null when the plugin supplies no overlay factory.
        return factory != null ? factory.createVideoOverlay(context, parent, gl) : null;
    }
    
    public final IMedia correctMedia(IMedia media) {
        checkPluginLoaded();
        return sdkFeature.correctMedia(media);
    }
    
    public final void sendFeedback(IMedia media, ISdkError sdkError, OnFeedbackFinishedListener listener) {
        checkPluginLoaded();
        sdkFeature.sendFeedback(media, sdkError, listener);
    }
    
    public final void startNetDiagnose(IMedia media, String url, OnNetDiagnoseFinishedListener listener) {
        checkPluginLoaded();
        sdkFeature.startNetDiagnose(media, url, listener);
    }
    
    public final void cancelNetDiagnose() {
        checkPluginLoaded();
        sdkFeature.cancelNetDiagnose();
    }
    
    public final IMediaProfile getMediaProfile() {
        checkPluginLoaded();
        return sdkFeature.getMediaProfile();
    }

    /**
     * Only presence is checked, not initResult, so calls still reach a feature whose initialize
     * returned a nonzero code.
     */
    private void checkPluginLoaded() {
        if (sdkFeature == null) {
            throw new IllegalStateException("Acme player plugin has not been loaded success.");
        }
    }
    
    /**
     * Runs on the load thread and writes the outer provider's fields directly.
     */
    final class PluginLoadTask implements Runnable {

        private PlayerFeatureProvider provider = PlayerFeatureProvider.this;
        private PlayerSdk.OnInitializedListener listener;
        private Parameter parameter;
        
        public PluginLoadTask(PlayerSdk.OnInitializedListener listener, Parameter parameter) {
            this.listener = listener;
            this.parameter = parameter;
        }
        
        @Override
        public final void run() {
            if (LogUtils.mIsDebug) {
                LogUtils.d("PlayerSdk/PlayerFeatureProvider", ">> loadPluginPlayerFeature: mSdkFeature=" + provider.sdkFeature);
            }
            // Marks the load as in progress, so a concurrent initialize call sees a nonzero result
            // and schedules a retry.
            provider.initResult = -300;
            // On a retry after a failed plugin initialize, the existing feature is reused and only
            // its initialize is run again.
            if (provider.sdkFeature == null) {
                try {
                    Result result = provider.pluginManager.loadFeature("pluginplayer", 2);
                    // Null data, or an exception from loadFeature, leaves sdkFeature null, which
                    // is reported below as -302.
                    if (result.getData() != null) {
                        provider.sdkFeature = (ISdkFeature) result.getData();
                    }
                } catch (Exception e) {
                    LogUtils.e("PlayerSdk/PlayerFeatureProvider", "loadPluginPlayerFeature() fail!", e);
                }
            }
            if (provider.sdkFeature != null) {
                provider.initResult = provider.sdkFeature.initialize(provider.context, parameter);
            }
            // Failure is reported with -302 when no feature could be obtained; otherwise the
            // plugin's own nonzero initialize code is passed through unchanged.
            if (provider.sdkFeature == null) {
                notifyFailed(Looper.getMainLooper(), listener, -302);
            } else if (provider.initResult != 0) {
                notifyFailed(Looper.getMainLooper(), listener, provider.initResult);
            } else {
                notifySuccess(Looper.getMainLooper(), listener);
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d("PlayerSdk/PlayerFeatureProvider", "<< loadPluginPlayerFeature: mSdkFeature=" + provider.sdkFeature);
            }
        }
    
    }
}
