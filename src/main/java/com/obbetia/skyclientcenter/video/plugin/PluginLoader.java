/*
 * Keeps a single plugin jar in the app-private "plugin" directory. isInstalled only checks that
 * the target file exists, and copyPluginFromAssets fills that file from a bundled asset. The asset
 * path and the installed file name differ; only getPluginFile's name is used when checking and
 * writing.
 */
package com.obbetia.skyclientcenter.video.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PluginLoader {
    /**
     * 是否已安装Plugin插件
     */
    public static boolean isInstalled(Context context) {
        File file = getPluginFile(context);
        return file.exists();
    }

    /**
     * 获取插件根目录
     */
    public static File getPluginDir(Context context) {
        File dir = context.getDir("plugin", Context.MODE_PRIVATE);
        return dir;
    }

    /**
     * 获取插件文件
     */
    public static File getPluginFile(Context context) {
        File dir = getPluginDir(context);
        String filename = "RealVideoUrlSnifferPlugin.jar";
        File file = new File(dir, filename);
        return file;
    }

    /**
     * 将Assets中的插件文件复制到插件文件中
     */
    public static boolean copyPluginFromAssets(Context context) {
        try {
            String pluginFilename = "plugin/VideoUrlSnifferPlugin.jar";
            InputStream inputStream = context.getAssets().open(
                    pluginFilename);
            try {
                File file = getPluginFile(context);
                // Opening a FileOutputStream replaces any existing file, so copying again
                // overwrites the installed plugin.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1 KB chunks until read returns no bytes. The nested finally blocks
                    // close the output and then the input, even when a read or write throws.
                    while ((length = inputStream.read(buffer, 0, 1024)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                inputStream.close();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
