/*
 * Wraps native speed-test routines behind one shared instance: check runs a native check on the
 * given file info, optionally tied to a domain, while cancel and stopPlay end work in the native
 * layer.
 */
package com.velreren.speedrunner.speedrunner.core;

import com.velreren.speedrunner.netdoctor.fetch.FetchInfo;
import com.velreren.speedrunner.speedrunner.IRunCheckCallback;

public class SpeedEngine {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static SpeedEngine sInstance = new SpeedEngine();

    private native void nativeCancel();

    private native void nativeCheck(String fileInfo, IRunCheckCallback callback);

    private native void nativeCheckDomain(String fileInfo, IRunCheckCallback callback, String domain);

    private native void nativeFetch(String fileInfo, long offset, long length, IFetchCallback callback);

    private native void nativeStopPlay();

    private native void releaseCallback();

    private SpeedEngine() {
    }

    public static final SpeedEngine get() {
        return sInstance;
    }

    public void fetch(FetchInfo fetchInfo, IFetchCallback callback) {
        nativeFetch(null, 0L, 0L, callback);
    }

    public void check(String fileInfo, IRunCheckCallback callback, String domain) {
        // A null or empty domain selects the plain native check; any other value goes to the
        // domain-specific call.
        if (domain == null || domain.equals("")) {
            nativeCheck(fileInfo, callback);
        } else {
            nativeCheckDomain(fileInfo, callback, domain);
        }
    }

    public void cancel() {
        nativeCancel();
    }

    public void stopPlay() {
        // Both native calls run on each stopPlay, the stop first and releaseCallback second.
        nativeStopPlay();
        releaseCallback();
    }
}
