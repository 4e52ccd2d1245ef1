package com.jalrolor.app.common.qrcode;

import android.content.Context;

/** The scanner's beep: the sound resource it plays after a successful decode. */
public class PingBackHelper {
    private static final PingBackHelper instance = new PingBackHelper();
    private Context context;
    private int beepResId;

    public static PingBackHelper getInstance() {
        return instance;
    }

    public void init(Context context, int beepResId) {
        this.context = context;
        this.beepResId = beepResId;
    }
}
