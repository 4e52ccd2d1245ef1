/*
 * Defines the download panel that a controller drives. The controller supplies bitstream
 * definitions and storage volumes and pushes progress, speed and OfflineStatus updates. It
 * registers listeners that report definition and storage choices, download clicks, visibility and
 * focus changes. DownloadViewProvider lets a host hand out such a view.
 */
package com.velreren.sdk.player.ui;

import android.view.View;

import com.velreren.sdk.player.BitStream;
import com.velreren.video.utils.storage.VolumeInfo;

import java.util.List;

public interface IDownloadView {
    /**
     * One value is passed to showStatus to set the panel state, and the same enum is passed back
     * through OnDownloadListener.
     */
    public static enum OfflineStatus {
        UNKNOWN,
        NOTSUPPORTED,
        NOTSUPPORTED_CHANNEL,
        NOTSTARTED,
        WAITING,
        ONGOING,
        PAUSED,
        COMPLETED,
        ERROR,
        OFFLINE_PLAYBACK,
        NOSTORAGE,
        ERROR_NOSTORAGE,
        SHOW_SETTINGS,
        TASK_ADDED
    }

    public void setDefinitions(List<BitStream> streamList, BitStream current);

    public void setOnDefinitionChangedListener(OnDefinitionSelectedListener listener);

    public void setOnStorageSelectedListener(OnStorageSelectedListener listener);

    public void setOnDownloadListener(OnDownloadListener listener);

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener);

    public void setOnFocusUpdateListener(OnFocusableChangedListener listener);

    public void show();

    public void showProgress(int progress);

    public void showSpeed(long speed);

    public void showStatus(OfflineStatus status);

    public void initOfflineViews();

    /**
     * Problem volumes are passed as two lists of integer positions, separate from the volume list
     * itself.
     */
    public void showStorage(List<VolumeInfo> volumes, List<Integer> errorStorageIdxs, List<Integer> unknownStorageIdxs);

    public void showErrorStorageExitRetry();

    public boolean isStorageShown();

    public int getDesirableHeight();

    public static interface DownloadViewProvider {
        public IDownloadView getDownloadView();
    }

    public static interface OnDownloadListener {
        /**
         * The click carries the current status, so the listener can pick its action per
         * OfflineStatus.
         */
        public void onClicked(View view, OfflineStatus status);
    }

    public static interface OnFocusableChangedListener {
        public void onFocusableChanged(View view, boolean hasFocus);
    }

    public static interface OnVisibilityChangeListener {
        public void onShown();

        public void onHidden();
    }
}
