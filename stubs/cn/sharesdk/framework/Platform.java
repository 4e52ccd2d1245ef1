/*
 * Stand-in for ShareSDK (mob.com, not served by any registry): a share or sign-in platform. No
 * platform client exists on this machine: shares are recorded in ShareSDK.SHARED and reported
 * complete; sign-in (authorize) reports an error, as with the client missing.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
  public static final int ACTION_AUTHORIZING = 1;
  public static final int ACTION_SHARE = 9;

  /** What is shared; the share panel fills it. */
  public static class ShareParams {
    private final HashMap<String, Object> values = new HashMap<>();

    public void setTitle(String title) { values.put("title", title); }

    public String getTitle() { return (String) values.get("title"); }

    public void setText(String text) { values.put("text", text); }

    public String getText() { return (String) values.get("text"); }

    void set(String key, Object value) { values.put(key, value); }

    public HashMap<String, Object> toMap() { return new HashMap<>(values); }
  }

  private final String name;
  private final PlatformDb db = new PlatformDb();
  private PlatformActionListener listener;

  protected Platform(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public PlatformDb getDb() {
    return db;
  }

  public void setPlatformActionListener(PlatformActionListener l) {
    listener = l;
  }

  /** Sign-in through the platform's client, which this machine does not have. */
  public void authorize() {
    if (listener != null) listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + " client not installed"));
  }
}
