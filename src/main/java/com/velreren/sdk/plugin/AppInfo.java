/*
 * Mutable holder of the host app's version, a map from plugin name to type, and free-form string
 * extras. PluginManager reads the type and the extras when it loads a feature.
 */
package com.velreren.sdk.plugin;

import java.util.HashMap;
import java.util.Map;

/** What the host app offers the plugins: its version, the plugin types it wants, extras. */
public class AppInfo {
    private final String version;
    private final Map<String, String> pluginTypes = new HashMap<>();
    private final Map<String, String> extras = new HashMap<>();

    public AppInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A later put for the same plugin replaces its type.
     */
    public void putPluginType(String plugin, String type) {
        pluginTypes.put(plugin, type);
    }

    public String getPluginType(String plugin) {
        return pluginTypes.get(plugin);
    }

    /**
     * Merges into the current extras; keys already present are overwritten.
     */
    public void putExtras(Map<String, String> map) {
        extras.putAll(map);
    }

    public Map<String, String> getExtras() {
        // Returns the live map, so FeatureConfig's setters change these extras directly.
        return extras;
    }
}
