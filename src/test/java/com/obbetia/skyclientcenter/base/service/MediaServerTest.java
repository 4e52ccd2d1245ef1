/*
 * Checks NanoHTTPDServer serving the UtilClass rotate file over HTTP on localhost through a
 * DlanRequestHandler. The file is filled with ten known bytes. Four requests then check a full 200
 * response typed image/jpeg, an explicit range, a suffix range, and a 404 for a path that does not
 * exist. The server binds a free port and is stopped in a finally block.
 */
package com.obbetia.skyclientcenter.base.service;

import static org.junit.Assert.assertEquals;

import com.obbetia.skyclientcenter.base.utils.UtilClass;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local media server: the rotated picture is served whole and in ranges, another path is 404. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaServerTest {
  @Test
  public void servesFilesAndRanges() throws Exception {
    File f = UtilClass.getRotateFile(RuntimeEnvironment.getApplication());
    Files.write(f.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the system choose a free port, and getServicePort returns the one actually
    // bound.
    NanoHTTPDServer server = new NanoHTTPDServer(0, new DlanRequestHandler(RuntimeEnvironment.getApplication()));
    try {
      // The file to serve is named by the path query parameter.
      String base = "http://127.0.0.1:" + server.getServicePort() + "/p?path=" + f.getAbsolutePath();
      HttpURLConnection c = (HttpURLConnection) new URL(base).openConnection();
      assertEquals(200, c.getResponseCode());
      assertEquals("image/jpeg", c.getContentType());
      assertEquals("0123456789", read(c.getInputStream()));

      c = (HttpURLConnection) new URL(base).openConnection();
      // Range ends are inclusive, so bytes 4 to 6 of "0123456789" are "456", three bytes. The
      // header reports the total length, 10.
      c.setRequestProperty("Range", "bytes=4-6");
      assertEquals(206, c.getResponseCode());
      assertEquals("bytes 4-6/10", c.getHeaderField("Content-Range"));
      assertEquals("456", read(c.getInputStream()));

      c = (HttpURLConnection) new URL(base).openConnection();
      // A suffix range takes the last three bytes: start = 10 - 3 = 7, end = 9.
      c.setRequestProperty("Range", "bytes=-3");
      assertEquals("bytes 7-9/10", c.getHeaderField("Content-Range"));
      assertEquals("789", read(c.getInputStream()));

      // Appending ".gone" names a file that was never written.
      c = (HttpURLConnection) new URL(base + ".gone").openConnection();
      assertEquals(404, c.getResponseCode());
    } finally {
      server.stop();
    }
  }

  private static String read(InputStream in) throws Exception {
    // try-with-resources closes the stream once readAllBytes has drained it.
    try (InputStream i = in) { return new String(i.readAllBytes(), StandardCharsets.UTF_8); }
  }
}
