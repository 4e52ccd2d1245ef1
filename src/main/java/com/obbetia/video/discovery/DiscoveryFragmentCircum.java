package com.obbetia.video.discovery;

/**
 * The "nearby" page of the discovery tab (services and stores around the user).
 */
public class DiscoveryFragmentCircum extends DiscoveryListFragment {
    /** Follows whether the discovery tab is shown. */
    public boolean loaded;

    @Override
    String page() {
        return "circum";
    }
}
