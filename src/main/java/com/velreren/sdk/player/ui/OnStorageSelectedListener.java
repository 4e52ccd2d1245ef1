/*
 * Callback that receives the storage volume that was selected.
 */
package com.velreren.sdk.player.ui;

import com.velreren.video.utils.storage.VolumeInfo;

public interface OnStorageSelectedListener {
    void onStorageSelected(VolumeInfo volume);
}
