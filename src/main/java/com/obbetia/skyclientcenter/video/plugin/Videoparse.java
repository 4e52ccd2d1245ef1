package com.obbetia.skyclientcenter.video.plugin;

/**
 * Loads the videoparse native library when the class is initialized and ignores a load failure;
 * getParse runs natively.
 */
public class Videoparse {
    static {
        try {
            System.loadLibrary("videoparse");
        } catch (UnsatisfiedLinkError e) {
            // 本地库加载失败时忽略
        }
    }
    public native ParseResult getParse(String url);

}
