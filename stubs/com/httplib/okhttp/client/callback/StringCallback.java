/*
 * Stand-in for the okhttp-utils library's StringCallback (not served by any registry) under the
 * second package name its callers use: the same callback as com.network.http.client.callback.StringCallback.
 */
package com.httplib.okhttp.client.callback;

public abstract class StringCallback extends com.network.http.client.callback.StringCallback {
}
