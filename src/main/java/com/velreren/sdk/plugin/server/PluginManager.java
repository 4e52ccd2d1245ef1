package com.velreren.sdk.plugin.server;

import android.content.Context;

import com.velreren.sdk.player.PlayerFeature;
import com.velreren.sdk.plugin.AppInfo;
import com.velreren.sdk.plugin.Result;
import com.velreren.sdk.utils.FeatureConfig;

/**
 * Hands out the plugin features the host app asked for in its AppInfo. The player plugin
 * ("pluginplayer") is built into this SDK copy.
 */
public final class PluginManager {
    public static final String PLUGIN_PLAYER = "pluginplayer";
    private static PluginManager instance;
    private final AppInfo appInfo;

    private PluginManager(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static synchronized void initizlie(Context context, AppInfo appInfo) {
        instance = new PluginManager(appInfo);
    }

    public static synchronized PluginManager instance() {
        return instance;
    }

    /** The feature of a plugin the app asked for, when the app's feature flags reach minFlags. */
    public Result loadFeature(String plugin, int minFlags) {
        if (PLUGIN_PLAYER.equals(plugin) && appInfo.getPluginType(plugin) != null
                && FeatureConfig.getFeatureFlags(appInfo.getExtras()) >= minFlags) {
            return new Result(new PlayerFeature(FeatureConfig.getDeviceInfo(appInfo.getExtras())));
        }
        return new Result(null);
    }
}
