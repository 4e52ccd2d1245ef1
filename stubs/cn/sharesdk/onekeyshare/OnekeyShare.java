/*
 * Stand-in for ShareSDK's one-key share panel (not served by any registry). show() shares nothing:
 * it records the share in ShareSDK.SHARED for the chosen platform (the one set, else the first
 * of Wechat, WechatMoments, QQ, QZone, SinaWeibo that is not hidden), after the customize
 * callback, and reports it complete to the callback.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {
  private static final String[] PANEL = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
  private final Map<String, Object> values = new HashMap<>();
  private final List<String> hidden = new ArrayList<>();
  private String platform;
  private PlatformActionListener callback;
  private ShareContentCustomizeCallback customizer;

  public void setTitle(String v) { values.put("title", v); }

  public void setTitleUrl(String v) { values.put("titleUrl", v); }

  public void setText(String v) { values.put("text", v); }

  public void setImageUrl(String v) { values.put("imageUrl", v); }

  public void setImagePath(String v) { values.put("imagePath", v); }

  public void setImageArray(String[] v) { values.put("imageArray", v); }

  public void setUrl(String v) { values.put("url", v); }

  public void setComment(String v) { values.put("comment", v); }

  public void setSite(String v) { values.put("site", v); }

  public void setSiteUrl(String v) { values.put("siteUrl", v); }

  public void setPlatform(String name) { platform = name; }

  public void addHiddenPlatform(String name) { hidden.add(name); }

  /**
   * These bodies are empty in this stub, so the settings have no effect, whereas ShareSDK's
   * OnekeyShare applies them to its panel and sign-in.
   */
  public void disableSSOWhenAuthorize() {}

  public void setDialogMode() {}

  public void setShareFromQQAuthSupport(boolean support) {}

  public void setTheme(OnekeyShareTheme theme) {}

  public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener ocl) {}

  public void setCallback(PlatformActionListener l) { callback = l; }

  public void setShareContentCustomizeCallback(ShareContentCustomizeCallback c) { customizer = c; }

  public void show(Context context) {
    String name = platform;
    for (int i = 0; name == null && i < PANEL.length; i++) {
      if (!hidden.contains(PANEL[i])) name = PANEL[i];
    }
    Platform p = ShareSDK.getPlatform(name);
    Platform.ShareParams params = new Platform.ShareParams();
    params.setTitle((String) values.get("title"));
    params.setText((String) values.get("text"));
    if (customizer != null) customizer.onShare(p, params);
    Map<String, Object> record = new HashMap<>(values);
    record.putAll(params.toMap());
    record.put("platform", name);
    ShareSDK.SHARED.add(record);
    if (callback != null) callback.onComplete(p, Platform.ACTION_SHARE, new HashMap<String, Object>());
  }
}
