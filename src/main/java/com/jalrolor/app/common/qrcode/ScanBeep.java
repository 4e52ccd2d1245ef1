package com.jalrolor.app.common.qrcode;

import android.content.Context;

/** The scanner's beep: the sound resource it plays after a successful decode. */
public class ScanBeep {
    private static final ScanBeep instance = new ScanBeep();
    private Context context;
    private int beepResId;

    public static ScanBeep getInstance() {
        return instance;
    }

    public void init(Context context, int beepResId) {
        this.context = context;
        this.beepResId = beepResId;
    }
}
