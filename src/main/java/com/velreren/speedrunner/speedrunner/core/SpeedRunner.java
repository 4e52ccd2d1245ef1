/*
 * Drives network speed tests through one shared NetDocConnector: initialize registers the app
 * once, each runSpeed overload turns an Album into a TaskInfo and asks the connector to check
 * playback, and results come back asynchronously through the listener that setSpeedListener
 * installs, which parses the JSON and forwards outcomes to the stored IRunCheckCallback. The vid
 * of the latest album is kept so cancelSpeed can stop that run. Results reach a caller only while
 * a callback is set, and uninitNetDoctor clears the initialized flag so initialize can run again.
 */
package com.velreren.speedrunner.speedrunner.core;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netdoc.FileType;
import com.netdoc.NetDocConnector;
import com.netdoc.NetDocListenerInterface;
import com.netdoc.PlatformType;
import com.netdoc.StepType;
import com.netdoc.TaskInfo;
import com.qidun.tvapi.NativeTmcPlayer;
import com.velreren.speedrunner.model.SpeedRunnerResult;
import com.velreren.speedrunner.speedrunner.AlbumCallback;
import com.velreren.speedrunner.speedrunner.IOneAlbumProvider;
import com.velreren.speedrunner.speedrunner.IRunCheckCallback;
import com.velreren.speedrunner.speedrunner.IRunSpeedCallback;
import com.velreren.tvapi.tv2.model.Album;

public class SpeedRunner {
    private static final SpeedRunner instance = new SpeedRunner();
    final NetDocConnector connector = new NetDocConnector();
    /**
     * Guards initialize so the connector is set up at most once until uninitNetDoctor clears it.
     */
    private boolean initialized = false;
    /**
     * Vid of the album most recently started; each new run overwrites it, and cancelSpeed stops
     * the run by this value.
     */
    String currentVid = null;
    /**
     * Read by the listener on each event rather than captured, so replacing it redirects later
     * results.
     */
    IRunCheckCallback speedCallback = null;

    private SpeedRunner() {
    }

    public static synchronized SpeedRunner get() {
        return instance;
    }

    public void initialize(String app, String secret) {
        // A call while initialized returns early, so new app or secret values are ignored until
        // uninitNetDoctor runs.
        if (this.initialized) {
            return;
        }
        // The platform is sent as the enum's ordinal position, so reordering PlatformType changes
        // the value passed.
        this.connector.initNetDoctor(app, PlatformType.TYPE_TV.ordinal(), secret);
        this.initialized = true;
    }

    public void uninitNetDoctor() {
        Log.d("SpeedRunner", "------uninitNetDocto------");
        if (this.initialized) {
            this.connector.uninitNetDoctor();
            this.initialized = false;
        }
    }

    /**
     * Builds the task straight from a known album; a null album does nothing, and a type other
     * than F4V or HLS builds the task but starts no check.
     */
    public void runSpeed(Context context, Album album, boolean vipUser, int type, String cookie, String uid, int timePoint) {
        if (album != null) {
            TaskInfo ti = new TaskInfo();
            ti.tvid = album.tvQid;
            ti.vid = album.vid;
            this.currentVid = album.vid;
            ti.timepoint = timePoint;
            ti.aid = album.qpId;
            ti.cid = String.valueOf(album.chnId);
            // Null uid and cookie become empty strings before they reach the task.
            if (uid == null) {
                uid = "";
            }
            ti.uid = uid;
            // isPurchase is copied as is here, while the provider overload maps it to 0 or 1:
            // isPurchase 2 stores 2 here and 1 there.
            ti.vipRes = album.isPurchase;
            ti.vipUser = vipUser ? 1 : 0;
            if (cookie == null) {
                cookie = "";
            }
            ti.cookie = cookie;
            // Types are matched by FileType ordinal: F4V sends no extra parameters, HLS sends a
            // signed query string.
            if (type == FileType.TYPE_F4V.ordinal()) {
                this.connector.checkPlay(type, ti, "");
            }else if(type == FileType.TYPE_HLS.ordinal()) {
                this.connector.checkPlay(type, ti, buildSignedParams(context, ti.tvid, "YOUR_SRC_KEY"));
            }
        }
    }

    /**
     * Picks an album asynchronously, then starts the same kind of check with default user fields:
     * empty uid and cookie, non-VIP user, time point 0.
     */
    public void runSpeed(Context context, IOneAlbumProvider albumProvider, final IRunSpeedCallback callback, final int type) {
        // A missing provider or callback stops here; with no callback the error can only be
        // logged.
        if (this.connector == null || albumProvider == null || callback == null) {
            if (callback != null) {
                callback.onFailure(new Exception("Please init netdoc first!!!!"));
            } else {
                Log.e("SpeedRunner", "callback is null!!!");
            }
            return;
        }

        albumProvider.pickOneAlbum(new AlbumCallback() {
            @Override
            public final void onFailure(Exception ex) {
                // The provider's exception is replaced by a fixed message, so its detail does not
                // reach the caller.
                callback.onFailure(new Exception("Pick Album Failed!!!"));
            }

            @Override
            public final void onAlbum(Album pickAlbum) {
                // pickAlbum is dereferenced at once, so a provider must not deliver null.
                Log.d("SpeedRunner", pickAlbum.tvQid + "------" + pickAlbum.vid);
                TaskInfo ti = new TaskInfo();
                ti.tvid = pickAlbum.tvQid;
                ti.vid = pickAlbum.vid;
                SpeedRunner.this.currentVid = pickAlbum.vid;
                ti.timepoint = 0;
                ti.aid = pickAlbum.qpId;
                ti.cid = String.valueOf(pickAlbum.chnId);
                ti.uid = "";
                ti.vipRes = pickAlbum.isPurchase > 0 ? 1 : 0;
                ti.vipUser = 0;
                ti.cookie = "";
                if (type == FileType.TYPE_F4V.ordinal()) {
                    SpeedRunner.this.connector.checkPlay(type, ti, "");
                } else if (type == FileType.TYPE_HLS.ordinal()) {
                    // Unlike the direct overload, the album's vid is the key given to the signer
                    // here.
                    SpeedRunner.this.connector.checkPlay(type, ti, buildSignedParams(context, pickAlbum.tvQid, pickAlbum.vid));
                }
            }
        });
    }

    // Builds the timestamped, natively signed query string for HLS checks.
    static String buildSignedParams(Context context, String tvId, String playKey) {
        // One millisecond timestamp is both signed and sent as t, so the signature and t in a
        // string always share it.
        String ts = String.valueOf(System.currentTimeMillis());
        NativeTmcPlayer player = new NativeTmcPlayer();
        String sc = player.tmc(context, ts, tvId, playKey);
        // Result has the form t=<ms>&sc=<native value>&src=<fixed string>; values are inserted
        // without URL encoding, e.g. ts 1234 gives "t=1234&sc=...".
        String params = String.format("t=%s&sc=%s&src=%s", new Object[]{ts, sc, "YOUR_SRC_KEY"});
        Log.d("SpeedRunner", "sc------" + sc + "----" + params);
        return params;
    }

    public void cancelSpeed() {
        // Stops only the run whose vid was stored last; before any album has arrived, currentVid
        // is null and null is passed.
        this.connector.stopPlay(this.currentVid);
    }

    public void setSpeedListener(final IRunCheckCallback callback) {
        Log.d("SpeedRunner", "------setListener------");
        this.speedCallback = callback;
        // A non-null callback installs a fresh listener; null clears it below, so events stop
        // being forwarded.
        if (callback != null) {
            this.connector.setListener(new NetDocListenerInterface() {
                @Override
                public void onTestResult(String tvid, String resultJson) {
                    Log.d("SpeedRunner", "------onTestResult------" + tvid + "---" + resultJson);
                    // A missing or empty result JSON is reported as a failure with no payload.
                    if (resultJson == null || resultJson.equals("")) {
                        if (SpeedRunner.this.speedCallback != null) {
                            SpeedRunner.this.speedCallback.onFailed(null);
                        } else {
                            Log.e("SpeedRunner", "callback == null!!!");
                        }
                    } else if (SpeedRunner.this.speedCallback != null) {
                        SpeedRunnerResult result = JSON.parseObject(resultJson, SpeedRunnerResult.class);
                        // If parsing yields no play result, no callback method is called for this
                        // event.
                        if (result != null && result.getPlayResult() != null) {
                            int state = result.getPlayResult().step;
                            // Only a step equal to COMPLETE's ordinal counts as success and passes
                            // the cached average speed; any other step hands the raw JSON to
                            // onFailed.
                            if (state == StepType.COMPLETE.ordinal()) {
                                SpeedRunner.this.speedCallback.onSuccess(state, result.getPlayResult().getCache_Status().avg_speed, resultJson);
                            } else {
                                SpeedRunner.this.speedCallback.onFailed(resultJson);
                            }
                        }
                    } else {
                        Log.e("SpeedRunner", "callback == null!!!");
                    }
                }

                @Override
                public void onTestState(String tvid, int state) {
                    Log.d("SpeedRunner", "------onTestState------" + tvid + "---" + state);
                    // State, log and progress events are passed through unchanged and dropped when
                    // no callback is set.
                    if (SpeedRunner.this.speedCallback != null) {
                        SpeedRunner.this.speedCallback.onReportStatus(tvid, state);
                    }
                }

                @Override
                public void onSendlogResult(int result) {
                    Log.d("SpeedRunner", "------onSendlogResult------" + result);
                    if (SpeedRunner.this.speedCallback != null) {
                        SpeedRunner.this.speedCallback.onSendLogResult(result);
                    }
                }

                @Override
                public void onDownloadProgress(String tvid, int downloadLength, int totalLength) {
                    Log.d("SpeedRunner", "------onDownloadProgres------" + tvid + "---" + downloadLength + "---" + totalLength);
                    if (SpeedRunner.this.speedCallback != null) {
                        SpeedRunner.this.speedCallback.onDownloadProgress(tvid, downloadLength, totalLength);
                    }
                }
            });
            return;
        }
        this.connector.setListener(null);
    }

    public void sendLogInfo(String infoStr) {
        // Forwards the text to the connector as is; no initialization check is made here.
        this.connector.sendLogInfo(infoStr);
    }
}
