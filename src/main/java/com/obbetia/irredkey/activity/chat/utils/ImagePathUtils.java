package com.obbetia.irredkey.activity.chat.utils;

import com.easemob.util.PathUtil;

import java.io.File;

/**
 * Paths of chat images.
 */
public class ImagePathUtils {

    /** The thumbnail of an image: "th" + its file name, in the IM image directory. */
    public static String getThumbnailPath(String imagePath) {
        String name = imagePath.substring(imagePath.lastIndexOf('/') + 1);
        return new File(PathUtil.getInstance().getImagePath(), "th" + name).getAbsolutePath();
    }
}
