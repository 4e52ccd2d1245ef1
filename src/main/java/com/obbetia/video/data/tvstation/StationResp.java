package com.obbetia.video.data.tvstation;

import java.util.List;

/**
 * Envelope of the station list.
 */
public class StationResp {
    public String returnCode;
    public String message;
    public List<Station> data;
}
