/*
 * Stand-in support, not app code: makes java.net.URL connections (HttpURLConnection) follow the
 * setting in Backend, so code that opens its own connections reaches the stand-in server.
 */
package server;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

final class UrlRedirect {
  private static boolean installed;
  private static URL plainHttp, plainHttps;

  private UrlRedirect() {}

  static synchronized void install() {
    if (installed) return;
    installed = true;
    try {
      // made before the factory is set, so they keep the JDK's own handlers for the redirected URLs
      plainHttp = new URL("http://127.0.0.1/");
      plainHttps = new URL("https://127.0.0.1/");
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    URL.setURLStreamHandlerFactory(protocol -> {
      if (!protocol.equals("http") && !protocol.equals("https")) return null;
      return new URLStreamHandler() {
        @Override protected URLConnection openConnection(URL u) throws IOException {
          return target(u).openConnection();
        }
        @Override protected URLConnection openConnection(URL u, Proxy p) throws IOException {
          return target(u).openConnection(p);
        }
        private URL target(URL u) throws IOException {
          String to = Backend.url(u.toString());
          return new URL(to.startsWith("https:") ? plainHttps : plainHttp, to);
        }
        @Override protected int getDefaultPort() {
          return protocol.equals("http") ? 80 : 443;
        }
      };
    });
  }
}
