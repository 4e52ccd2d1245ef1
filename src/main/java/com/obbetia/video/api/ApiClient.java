/*
 * Sends the video module's HTTP requests through a single, lazily created OkHttp client. get and
 * postFormNoParams build the request, send enqueues it, and the result reaches callback.a on the
 * main thread with id 0. A 2xx reply delivers its body text; a network failure or any other status
 * goes to the failure form of the callback.
 */
package com.obbetia.video.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The video module's HTTP calls: one OkHttp client whose addresses pass through
 * server.Backend.url; the answer's text (or the failure) reaches the callback on the main thread.
 */
public class ApiClient {
    private static OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The method is synchronized, so concurrent first calls still create only one client, which
     * every request then shares.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static void get(String url, com.f.a.a.b.c callback) {
        send(new Request.Builder().url(server.Backend.url(url)).build(), callback);
    }

    public static void request(String url, com.f.a.a.b.c callback) {
        get(url, callback);
    }

    /** POSTs an empty form; the parameters are in the address. */
    public static void postFormNoParams(String url, com.f.a.a.b.c callback) {
        send(new Request.Builder().url(server.Backend.url(url)).post(new FormBody.Builder().build()).build(), callback);
    }

    private static void send(Request request, final com.f.a.a.b.c callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on OkHttp's thread because it cannot be read once the
                // response is closed; a missing body becomes empty text.
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.a(body, 0);
                        } else {
                            // Any status outside 200–299 becomes a failure: a 404, for example,
                            // arrives as IOException "HTTP 404", and the body is discarded.
                            callback.a(call, new IOException("HTTP " + code), 0);
                        }
                    }
                });
            }
        });
    }
}
