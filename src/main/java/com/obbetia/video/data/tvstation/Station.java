package com.obbetia.video.data.tvstation;

/**
 * One TV station in the station column of the TV-pai tab.
 */
public class Station {
    public int tvst_id;
    public String tvst_name;
}
