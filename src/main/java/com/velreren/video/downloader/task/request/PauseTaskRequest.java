/*
 * A pause request recording whether the user asked for it and its pause mode. The mode defaults to
 * MANUAL while the manual flag starts false.
 */
package com.velreren.video.downloader.task.request;

import com.velreren.video.downloader.Constants;

public class PauseTaskRequest extends TaskRequest {
    private boolean manual;
    private Constants.PauseMode pauseMode = Constants.PauseMode.MANUAL;

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public Constants.PauseMode getPauseMode() {
        return pauseMode;
    }

    public void setPauseMode(Constants.PauseMode pauseMode) {
        this.pauseMode = pauseMode;
    }
}
