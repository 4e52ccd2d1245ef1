/* Stand-in for the youth Banner library (see Banner): loads one slide's picture. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
  public abstract void displayImage(Context context, Object path, ImageView imageView);
}
