/*
 * Base data-loading job with a small state machine. run marks it running and, unless the
 * controller is cancelled, finishes at once. notifyDone picks done or failed depending on whether
 * an error was set, then tells the listener. A subclass that calls setError before notifyDone ends
 * in STATE_FAILED.
 */
package com.velreren.sdk.player.data.job;

import com.velreren.sdk.player.data.IVideo;
import com.velreren.sdk.utils.job.JobController;
import com.velreren.video.api.ApiException;

/** One step of loading a video's data; run() does it and notifyDone() reports it. */
public class VideoJob {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;
    private final String name;
    private final IVideo video;
    private final VideoJobListener listener;
    private int state = STATE_IDLE;
    private ApiException error;

    public VideoJob(String name, IVideo video, VideoJobListener listener) {
        this.name = name;
        this.video = video;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public IVideo getData() {
        return video;
    }

    public int getState() {
        return state;
    }

    public ApiException getError() {
        return error;
    }

    protected void setError(ApiException error) {
        this.error = error;
    }

    public void run(JobController controller) {
        state = STATE_RUNNING;
        // A cancelled run stays in STATE_RUNNING and never reaches the listener.
        if (controller.isCancelled()) {
            return;
        }
        notifyDone();
    }

    protected void notifyDone() {
        // The job is failed only when setError stored a non-null error before this call.
        state = error == null ? STATE_DONE : STATE_FAILED;
        if (listener != null) {
            listener.onJobDone(this);
        }
    }
}
