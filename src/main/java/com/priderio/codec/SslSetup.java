/*
 * Constructing it sets the browser-compatible hostname verifier on the factory that
 * SSLSocketFactory.getSocketFactory returns.
 */
package com.priderio.codec;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslSetup {
   public SslSetup() {
      SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
      factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
   }
}
