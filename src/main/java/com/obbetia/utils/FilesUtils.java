package com.obbetia.utils;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FilesUtils {
    /** Creates the file, and its folders, when it does not exist yet. */
    public static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.exists() || file.createNewFile();
    }

    /**
     * Writes a Base64 image (optionally a data: URL) into a file under the shared pictures folder and
     * returns its path; null when it cannot be written.
     */
    public static String creataFile(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
        try {
            byte[] data = Base64.decode(base64.substring(comma + 1), Base64.DEFAULT);
            File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IrRedKey"),
                    MD5Util.getMessageDigest(data) + ".png");
            if (!createFile(file)) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            Logger.e("FilesUtils", "creataFile", e);
            return null;
        }
    }
}
