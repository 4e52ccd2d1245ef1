/* Stand-in for ShareSDK (see Platform): the platforms, and the record of what was shared. */
package cn.sharesdk.framework;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
  /** Each share: the platform name and what was shared (title, text, url, ...). */
  public static final List<Map<String, Object>> SHARED = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
  private static final Map<String, Platform> PLATFORMS = new HashMap<>();

  public static void initSDK(Context context) {}

  public static synchronized Platform getPlatform(String name) {
    Platform p = PLATFORMS.get(name);
    if (p == null) {
      p = new Platform(name);
      PLATFORMS.put(name, p);
    }
    return p;
  }
}
