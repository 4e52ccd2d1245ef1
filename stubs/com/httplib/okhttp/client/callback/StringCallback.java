/*
 * Stand-in for the okhttp-utils library's StringCallback (not served by any registry) under the
 * package name its callers use; it is the same callback as com.f.a.a.b.c with the library's own
 * method names.
 */
package com.httplib.okhttp.client.callback;

import okhttp3.Call;

public abstract class StringCallback extends com.f.a.a.b.c {
  public abstract void onError(Call call, Exception e, int id);

  public abstract void onResponse(String response, int id);

  @Override
  public final void a(Call call, Exception e, int id) {
    onError(call, e, id);
  }

  @Override
  public final void a(String response, int id) {
    onResponse(response, id);
  }
}
