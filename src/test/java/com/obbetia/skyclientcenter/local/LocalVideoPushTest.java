/*
 * Puts rows into the Media provider, registers it under MediaStore.AUTHORITY, starts a
 * NanoHTTPDServer with a DlanRequestHandler and hands it to MyApplication, then connects to
 * StandInTv. The test walks LocalResourceActivity into a LocalDetailsActivity for albums, music
 * and videos, and pushes the video. Every activity opened goes into screens and is torn down in
 * @After, which also empties Media.ROWS so rows do not carry into another test. The last check
 * reads the URL from the pushed JSON and fetches it over HTTP to confirm the server returns the
 * file's bytes.
 */
package com.obbetia.skyclientcenter.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.skyclientcenter.base.service.DlanRequestHandler;
import com.obbetia.skyclientcenter.base.service.NanoHTTPDServer;
import com.obbetia.skyclientcenter.local.activity.LocalDetailsActivity;
import com.obbetia.skyclientcenter.local.activity.LocalResourceActivity;
import com.zcl.zredkey.R;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import server.StandInServer;
import tv.StandInTv;

/**
 * The local resource screen lists the phone's albums, videos and music; each list opens, and a
 * video is pushed to the TV from its row by its media-server address, which serves the file.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoPushTest {
  /** The phone's media library: rows per table, answered with the columns asked for, filtered by "column=?". */
  public static class Media extends ContentProvider {
    /**
     * Rows keyed by table name ("video", "audio" or "images"), kept in insertion order.
     */
    static final Map<String, List<Map<String, Object>>> ROWS = new LinkedHashMap<>();
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      String u = uri.toString();
      // Thumbnails are checked first, so a thumbnails URI that also names video or images maps to
      // a key add never fills and comes back empty.
      String table = u.contains("thumbnails") ? "" : u.contains("video") ? "video" : u.contains("audio") ? "audio" : "images";
      // The cursor's columns are exactly the projection; a column a row lacks reads as null.
      MatrixCursor c = new MatrixCursor(p);
      for (Map<String, Object> row : ROWS.getOrDefault(table, new ArrayList<>())) {
        // Only a selection like "column=?" is handled: the column is the text before '=', trimmed,
        // and it is compared as a string with the first argument only. For example, "_id = ?" with
        // argument "7" keeps the video row because String.valueOf(7L) is "7". With a null
        // selection, every row is returned.
        if (s != null && !String.valueOf(row.get(s.substring(0, s.indexOf('=')).trim())).equals(a[0])) continue;
        Object[] values = new Object[p.length];
        for (int i = 0; i < p.length; i++) values[i] = row.get(p[i]);
        c.addRow(values);
      }
      return c;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  private static void add(String table, Object... columnsAndValues) {
    Map<String, Object> row = new LinkedHashMap<>();
    // Arguments alternate column name and value, so their count must be even.
    for (int i = 0; i < columnsAndValues.length; i += 2) row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
    Media.ROWS.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
  }

  private final List<ActivityController<?>> screens = new ArrayList<>();

  private <T extends Activity> T open(Class<T> type, Intent intent) {
    ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
    screens.add(screen);
    return screen.get();
  }

  @After
  public void stop() {
    for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    Media.ROWS.clear();
    StandInServer.stop();
  }

  /** The next screen the given one starts, opened as the app would. */
  private <T extends Activity> T next(Activity from, Class<T> type) {
    // getNextStartedActivity removes the intent it returns, so each call sees the next start.
    // Opening through open means @After destroys the new screen.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return open(type, intent);
  }

  /** The list row at position, once the list shows it. */
  private static View row(AbsListView list, int position) {
    // position counts children laid out right now, so it only reaches rows on screen; the wait
    // fails after 20000 ms otherwise.
    assertTrue(TvLinkAccess.until(() -> list.getAdapter() != null && list.getChildCount() > position, 20000));
    return list.getChildAt(position);
  }

  @Test
  public void listsLocalMediaAndPushesAVideo() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Granted so the screens may query the media library.
    shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    WifiInfo wifi = ShadowWifiInfo.newInstance();
    shadowOf(wifi).setInetAddress(java.net.InetAddress.getLoopbackAddress()); // the phone's Wi-Fi address: this machine
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    // A real file with the 6 bytes "frames", matching the row's _size, so the pushed URL can be
    // fetched at the end.
    File f = File.createTempFile("holiday", ".mp4");
    Files.write(f.toPath(), "frames".getBytes(StandardCharsets.UTF_8));
    // The _id 7 reappears as id=7 in the pushed URL.
    add("video", "_id", 7L, "_data", f.getAbsolutePath(), "title", "Holiday", "duration", 65000L, "_size", 6L,
        "mime_type", "video/mp4", "resolution", "640x360");
    add("images", "_id", 3L, "_data", "/sdcard/DCIM/beach.jpg", "title", "beach", "bucket_display_name", "Camera",
        "_size", 10L, "datetaken", 1L, "width", 640, "height", 480);
    add("audio", "_id", 5L, "_data", "/sdcard/Music/song.mp3", "title", "Evening Song", "artist", "The Band",
        "duration", 180000L, "album", "Songs", "_size", 9L, "date_added", 1L);
    // Routes queries for MediaStore's authority to Media.
    Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    // Port 0 leaves the choice of port to the system; the URL check reads the bound port back from
    // getServicePort.
    NanoHTTPDServer server = new NanoHTTPDServer(0, new DlanRequestHandler(app));
    ((MyApplication) app).setHttpServer(server); // as SkyHttpServer hands the app its media server
    // The finally block clears the app's server and stops it even when an assertion fails.
    try {
      StandInTv tv = StandInTv.start();
      TvLinkAccess.connect();

      // the resource home's local-media channel opens this screen: albums, videos and music with their counts
      LocalResourceActivity home = open(LocalResourceActivity.class, new Intent(app, LocalResourceActivity.class));
      View albums = home.findViewById(R.id.album), videos = home.findViewById(R.id.video), music = home.findViewById(R.id.audio);
      TextView albumCount = albums.findViewById(R.id.extraTextId), videoCount = videos.findViewById(R.id.extraTextId),
          musicCount = music.findViewById(R.id.extraTextId);
      // each count comes from its own thread
      assertTrue(TvLinkAccess.until(() -> "1".equals(albumCount.getText().toString())
          && "1".equals(videoCount.getText().toString()) && "1".equals(musicCount.getText().toString()), 20000));

      Shown.touch(albums);
      LocalDetailsActivity albumList = next(home, LocalDetailsActivity.class);
      assertTrue(row(albumList.findViewById(R.id.gvImage), 0).isShown()); // the album's picture

      Shown.touch(music);
      LocalDetailsActivity musicList = next(home, LocalDetailsActivity.class);
      View song = row(musicList.findViewById(R.id.list), 0);
      assertEquals("Evening Song", ((TextView) song.findViewById(R.id.title)).getText().toString());

      Shown.touch(videos);
      LocalDetailsActivity videoList = next(home, LocalDetailsActivity.class);
      View holiday = row(videoList.findViewById(R.id.list), 0);
      assertEquals("Holiday", ((TextView) holiday.findViewById(R.id.filename)).getText().toString());
      // Clearing the log means the await below can only match a command sent by the push.
      tv.log.clear();
      Shown.touch(holiday.findViewById(R.id.push));
      assertNotNull(tv.await("SKY_COMMAND_PLAYER_PLAY", 3000));
      JSONObject pushed = JSONObject.parseObject(tv.pushed);
      assertEquals("MEDIA_VIDEO", pushed.getString("mediaType"));
      assertEquals("http://127.0.0.1:" + server.getServicePort() + "/r?id=7&type=video", pushed.getString("url"));
      // Fetching the pushed URL goes through DlanRequestHandler and must return the six bytes
      // written to the file.
      try (InputStream in = new URL(pushed.getString("url")).openStream()) {
        assertEquals("frames", new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    } finally {
      ((MyApplication) app).setHttpServer(null);
      server.stop();
    }
  }
}
