/*
 * Stand-in for the okhttp-utils library's StringCallback (com.zhy, not served by any registry),
 * under the shrunk name its callers use: the answer of a request as text. a(Call, Exception, int)
 * is onError, a(String, int) is onResponse. The requests themselves are made with okhttp 3 by the
 * video module's ApiClient, whose addresses pass through server.Backend.url.
 */
package com.f.a.a.b;

import okhttp3.Call;

public abstract class c {
  /** The request failed. */
  public abstract void a(Call call, Exception e, int id);

  /** The answer's text. */
  public abstract void a(String response, int id);
}
