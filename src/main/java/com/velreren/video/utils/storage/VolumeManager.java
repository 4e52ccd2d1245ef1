/*
 * Builds a VolumeInfo for each storage volume StorageManager reports that has a directory. When
 * none qualify, it builds a single entry from the external storage directory, so the returned
 * array is never empty. One shared instance keeps the application context.
 */
package com.velreren.video.utils.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the device's storage volumes. */
public final class VolumeManager {
    private static VolumeManager instance;
    private final Context context;

    private VolumeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept, and contexts passed later are ignored.
     */
    public static synchronized VolumeManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolumeManager(context);
        }
        return instance;
    }

    public VolumeInfo[] getVolumeList() {
        List<VolumeInfo> list = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm != null) {
            for (StorageVolume v : sm.getStorageVolumes()) {
                // A volume without a directory, such as one not mounted, yields null here and is
                // left out.
                File dir = v.getDirectory();
                if (dir != null) {
                    list.add(new VolumeInfo(dir.getPath(), v.getState(), v.isPrimary()));
                }
            }
        }
        if (list.isEmpty()) {
            // The fallback entry is marked primary and uses the external storage state string.
            list.add(new VolumeInfo(Environment.getExternalStorageDirectory().getPath(), Environment.getExternalStorageState(), true));
        }
        return list.toArray(new VolumeInfo[0]);
    }
}
