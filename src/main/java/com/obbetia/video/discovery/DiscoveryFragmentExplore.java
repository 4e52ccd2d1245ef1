package com.obbetia.video.discovery;

/**
 * The "explore" page of the discovery tab (features of the app to try).
 */
public class DiscoveryFragmentExplore extends DiscoveryListFragment {
    @Override
    String page() {
        return "explore";
    }
}
