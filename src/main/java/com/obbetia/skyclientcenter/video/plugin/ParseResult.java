package com.obbetia.skyclientcenter.video.plugin;

/**
 * Carries four string fields filled in by the native Videoparse.getParse call.
 */
public class ParseResult{
    public String first;
    public String second;
    public String third;
    public String fourth;
}
