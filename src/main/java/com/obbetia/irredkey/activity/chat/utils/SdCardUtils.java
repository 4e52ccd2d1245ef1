package com.obbetia.irredkey.activity.chat.utils;

import android.os.Environment;

/**
 * SD card checks for the chat screen.
 */
public class SdCardUtils {

    /** Whether external storage is mounted, so a camera photo can be written to it. */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
