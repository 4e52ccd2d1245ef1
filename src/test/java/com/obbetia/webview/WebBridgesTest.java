/*
 * Exercises the NativePlugin JavaScript bridges under Robolectric. A plugin attached to a WebView
 * is both a fragment found by its plugin tag and the JavaScript interface registered under its
 * simple class name. One test drives NativeEnvironment directly for storage, OS, user info, MD5,
 * starting an activity, binding a mobile number and sharing. Another opens SimpleWebViewActivity
 * from a push click and drives its media, business and container bridges. The last blocks picture
 * saving and checks that each loading dialog closes. Answers to the page are read back as the last
 * javascript: URL loaded into the WebView.
 */
package com.obbetia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import cn.sharesdk.framework.ShareSDK;
import com.obbetia.irredkey.activity.BindMobileActivity;
import com.obbetia.irredkey.activity.BuyIRListActivity;
import com.obbetia.irredkey.activity.SimpleWebViewActivity;
import com.obbetia.irredkey.activity.photo.SelectPhotoActivity;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.push.PushRegistrar;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zcl.zredkey.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import server.StandInServer;

/** A page's calls through the JS bridges (the home notice's, the in-app browser's) reach the app, and the app's answers come back to the page. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {
  @After
  public void stop() {
    StandInServer.stop();
  }

  /** A page in a web view, with the plugin attached as the app attaches one (the home notice; NativeContainer as nothing in the app does). */
  private static <T extends NativePlugin> T attach(FragmentActivity host, WebView web, Class<T> cls) {
    // attach makes the plugin for a page address and attaches it, then idles the main looper so
    // work queued there runs before the interface is read back.
    NativePlugin.newInstance(cls, "http://page.example/a.html").attachTo(web);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The interface is looked up under the class's simple name, and the cast fails if another type
    // is registered there.
    return cls.cast(shadowOf(web).getJavascriptInterface(cls.getSimpleName()));
  }

  @Test
  public void environmentStorageUserAndActions() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    WebView web = new WebView(host);
    host.setContentView(web);
    NativeEnvironment env = attach(host, web, NativeEnvironment.class);
    // The plugin returned by attach is the same object the fragment manager holds under its plugin
    // tag.
    assertSame(env, host.getSupportFragmentManager().findFragmentByTag(NativePlugin.getPluginTag(NativeEnvironment.class)));

    env.putValue("level", "3");
    // A second attach on another WebView reads back the value stored through the first.
    assertEquals("3", attach(host, new WebView(host), NativeEnvironment.class).getValue("level"));
    assertEquals("android", env.getOS());
    assertEquals("1", new JSONObject(env.getUserInfo()).getString("code")); // nobody signed in
    // The expected value is the standard MD5 of abc, in lowercase hex.
    assertEquals("900150983cd24fb0d6963f7d28e17f72", env.calMD5("abc"));

    ShadowActivity shadow = shadowOf(host);
    // Action 2 with empty JSON is expected to start BuyIRListActivity; the start is waited for up
    // to 20000 ms.
    env.gotoSomeWhere(2, "{}");
    TvLinkAccess.until(() -> shadow.peekNextStartedActivity() != null, 20000);
    // peek leaves the intent in place while waiting, and getNextStartedActivity then takes it, so
    // the next start can be read on its own.
    assertEquals(BuyIRListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

    Thread.sleep(1100); // the bridge takes one action a second
    env.bindMobile();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Intent bind = shadow.getNextStartedActivity();
    assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
    // The phone number is fed back as the bind screen's result, and the page receives it as the
    // quoted argument of zredkey_bindMobileResult.
    shadow.receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("phoneNumber", "13800000000"));
    assertEquals("javascript:zredkey_bindMobileResult('13800000000')", shadowOf(web).getLastLoadedUrl());

    Thread.sleep(1100);
    // The list size before the call marks the index where the new share entry lands.
    int shared = ShareSDK.SHARED.size();
    env.startShare("Tide", "A morning film", "http://page.example/a.html");
    assertTrue(TvLinkAccess.until(() -> ShareSDK.SHARED.size() == shared + 1, 20000));
    assertEquals("Tide", ShareSDK.SHARED.get(shared).get("title"));
  }

  @Test
  public void browserPageReachesMediaUploadBusinessShareAndClose() throws Exception {
    // Only this test starts the server, because the photo upload goes through it.
    StandInServer.start();
    // The in-app browser as a notification's web address opens it: its page has the three bridges.
    Application app = RuntimeEnvironment.getApplication();
    // Handlers are set before the push click, and the intent the click starts is taken from the
    // application's shadow and built into the browser activity.
    PushRegistrar.setHandlers(app);
    PushAgent.getInstance(app).click(new UMessage("http://page.example/a.html", "go_custom"));
    SimpleWebViewActivity host = Robolectric.buildActivity(SimpleWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    WebView web = (WebView) host.findViewById(R.id.webview);
    ShadowWebView page = shadowOf(web);
    ShadowActivity shadow = shadowOf(host);
    // Each bridge on the page is registered under its class's simple name.
    assertTrue(page.getJavascriptInterface("NativeEnvironment") instanceof NativeEnvironment);
    assertEquals("android", ((NativeEnvironment) page.getJavascriptInterface("NativeEnvironment")).getOS());
    // WechatPayHelper finds the page's media bridge by its tag.
    assertSame(page.getJavascriptInterface("NativeMedia"), host.getSupportFragmentManager().findFragmentByTag(NativePlugin.getPluginTag(NativeMedia.class)));

    // album pick, then the picked photo is uploaded and its address handed to the page
    NativeMedia media = (NativeMedia) page.getJavascriptInterface("NativeMedia");
    media.startAlbumPickerView();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Intent pick = shadow.getNextStartedActivity();
    assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
    // A default of -1 would mean the extra is missing, so 1 proves the picker was told where it
    // was opened from.
    assertEquals(1, pick.getIntExtra("from", -1));
    File photo = File.createTempFile("shot", ".jpg");
    Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
    // The picked photo comes back as a path extra naming a temporary file with a few bytes.
    shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getAbsolutePath()));
    // The page is told the upload succeeded with a first argument of 1, and the next lines check
    // the address host and the POST in the server log.
    assertTrue(TvLinkAccess.until(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("javascript:callback_imageDidUploaded(1,"), 20000));
    assertTrue(page.getLastLoadedUrl().contains("'http://fs.app.backend.example/"));
    assertTrue(StandInServer.log().contains("POST /fs.app.backend.example/v1/fileupload/file"));

    // an achievement picture is drawn and shared; the page hears the result
    NativeBusiness business = (NativeBusiness) page.getJavascriptInterface("NativeBusiness");
    // The achievement picture for Ann at 7 must end with the complete callback.
    business.shareAchievementByPic("Ann", 7);
    assertTrue(TvLinkAccess.until(() -> "javascript:callback_shareAchievementByPic('complete')".equals(page.getLastLoadedUrl()), 20000));

    // NativeContainer is attached to the same browser, and its close finishes the host activity.
    attach(host, web, NativeContainer.class).close();
    assertTrue(host.isFinishing());
  }

  @Test
  public void aPictureThatCannotBeSavedClosesItsLoadingDialog() throws Exception {
    // a file stands where the pictures folder would be made, so the drawn picture cannot be saved
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IrRedKey");
    folder.getParentFile().mkdirs();
    // createNewFile returns false if the entry already exists, so the assertion proves this file
    // is what blocks the folder.
    assertTrue(folder.createNewFile());
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    WebView web = new WebView(host);
    host.setContentView(web);
    NativeBusiness business = attach(host, web, NativeBusiness.class);
    business.inviteFriendByPic("Ann", "A1B2");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Right after idling, the latest dialog is the loading dialog of the invite picture.
    Dialog loading = ShadowDialog.getLatestDialog(); // shown, with the picture drawn behind it
    assertTrue(TvLinkAccess.until(() -> !loading.isShowing(), 10000));
    // A second picture action on the same blocked folder must also close its own dialog.
    business.shareAchievementByPic("Ann", 7);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Dialog sharing = ShadowDialog.getLatestDialog();
    assertTrue(TvLinkAccess.until(() -> !sharing.isShowing(), 10000));
  }
}
