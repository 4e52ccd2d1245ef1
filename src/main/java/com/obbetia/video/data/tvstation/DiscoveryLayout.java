package com.obbetia.video.data.tvstation;

/**
 * One entry of a discovery list: icon, title, the router URL it opens, and whether a full divider
 * (rather than an inset separator) follows it.
 */
public class DiscoveryLayout {
    public String icon;
    public String title;
    public String router;
    public boolean divider;
}
