/* Stand-in for the native QVI download engine (not app code): hands out the one engine. */
package com.velreren.video.downloadengine.nativedownload;

public final class NativeDownloaderFactory {
    private static final NativeDownloader downloader = new NativeDownloader();

    private NativeDownloaderFactory() {}

    public static NativeDownloader getDownloader() { return downloader; }
}
