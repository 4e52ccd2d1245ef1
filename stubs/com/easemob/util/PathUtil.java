/* Stand-in for the Easemob chat SDK's storage folders: under the app's files, set up by EMChat.init. */
package com.easemob.util;

import java.io.File;

public class PathUtil {
  private static final PathUtil INSTANCE = new PathUtil();
  private File root = new File(System.getProperty("java.io.tmpdir"), "easemob");

  public static PathUtil getInstance() {
    return INSTANCE;
  }

  public void initDirs(File root) {
    this.root = root;
  }

  public File getImagePath() {
    File dir = new File(root, "image");
    dir.mkdirs();
    return dir;
  }
}
