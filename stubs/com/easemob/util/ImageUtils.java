/* Stand-in for the Easemob chat SDK's image helper. */
package com.easemob.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
  /** The image file decoded at about the size given (a power-of-two reduction). */
  public static Bitmap decodeScaleImage(String path, int width, int height) {
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, o);
    int sample = 1;
    while (width > 0 && height > 0 && (o.outWidth / (sample * 2) >= width || o.outHeight / (sample * 2) >= height)) {
      sample *= 2;
    }
    o = new BitmapFactory.Options();
    o.inSampleSize = sample;
    return BitmapFactory.decodeFile(path, o);
  }
}
