/*
 * Stand-in for the smartlinklib smart-config library (not served). A plain one: it keeps the
 * network it is given and tells its listener when the link starts (a()) and stops (b()); it finds
 * no device itself. Blasters are onboarded through the Esptouch stand-in.
 */
package com.example.smartlinklib;

import android.content.Context;

public class h {
    public interface a_2 {
        void a();

        void a(g info);

        void b();
    }

    private static h sInstance;
    private a_2 listener;
    private String ssid, password;
    private boolean running;

    public static synchronized h a() {
        if (sInstance == null) sInstance = new h();
        return sInstance;
    }

    public void a(String ssid, String password, Context context) {
        this.ssid = ssid;
        this.password = password;
        running = true;
        if (listener != null) listener.a();
    }

    public void a(a_2 listener) {
        this.listener = listener;
        if (running && listener != null) listener.a();
    }

    public void b() {
        if (running && listener != null) listener.b();
        running = false;
    }
}
