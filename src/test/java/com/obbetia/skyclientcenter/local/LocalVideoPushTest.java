package com.obbetia.skyclientcenter.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import com.alibaba.fastjson.JSONObject;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.skyclientcenter.base.service.DlanRequestHandler;
import com.obbetia.skyclientcenter.base.service.NanoHTTPDServer;
import com.obbetia.skyclientcenter.local.bean.VideoData;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StandInServer;
import tv.StandInTv;

/** Job 6: a phone video is pushed to the TV by its media-server address, and that address serves the file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalVideoPushTest {
  /** The phone's media library: one video row. */
  public static class Media extends ContentProvider {
    static String path;
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
      if (uri.toString().contains("video") && "7".equals(a[0])) c.addRow(new Object[] {path});
      return c;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @After
  public void stop() {
    StandInServer.stop();
  }

  @Test
  public void localVideoIsPushedAndServed() throws Exception {
    File f = File.createTempFile("holiday", ".mp4");
    Files.write(f.toPath(), "frames".getBytes(StandardCharsets.UTF_8));
    Media.path = f.getAbsolutePath();
    Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    NanoHTTPDServer server = new NanoHTTPDServer(0, new DlanRequestHandler(RuntimeEnvironment.getApplication()));
    try {
      StandInTv tv = StandInTv.start();
      TvLinkAccess.connect();
      VideoData video = new VideoData();
      video.id = 7;
      video.tittle = "holiday";
      String url = video.getURI("127.0.0.1", server.getServicePort());
      tv.log.clear();
      SKYDeviceController.sharedDevicesController().getMediaManager().pushVideo(video.tittle, url);
      assertNotNull(tv.await("SKY_COMMAND_PLAYER_PLAY", 3000));
      JSONObject pushed = JSONObject.parseObject(tv.pushed);
      assertEquals("MEDIA_VIDEO", pushed.getString("mediaType"));
      assertEquals(url, pushed.getString("url"));
      try (InputStream in = new URL(pushed.getString("url")).openStream()) {
        assertEquals("frames", new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    } finally {
      server.stop();
    }
  }
}
