/*
 * Stand-in for the HTC IR SDK's control class (not served; HTC phones only). A plain one: it hands
 * each frame to the phone's ConsumerIrManager (HTC.isAvailable has checked it), scaling HTC's
 * frame units back to microseconds, and reports the result to the handler as a send result
 * (what 2, arg1 0 or the HTC error 4) with the request's UUID under "RID".
 */
package com.htc.a;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

public class a_2 {
    private final Context context;
    private final Handler handler;
    private boolean started;

    public a_2(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Starts the IR module. */
    public void a() {
        started = true;
    }

    /** Stops the IR module. */
    public void b() {
        started = false;
    }

    /** Sends a frame; returns the request's UUID. */
    public UUID a(HtcIrData data, boolean dropIfBusy) {
        UUID id = UUID.randomUUID();
        int error = 4;
        ConsumerIrManager ir = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (started && ir != null && ir.hasIrEmitter()) {
            int[] frame = data.getFrame();
            int[] us = new int[frame.length];
            for (int i = 0; i < frame.length; i++) us[i] = (int) Math.round(frame[i] * 1.625);
            ir.transmit(data.getFrequency(), us);
            error = 0;
        }
        Message msg = handler.obtainMessage(2, error, 0);
        Bundle b = new Bundle();
        b.putSerializable("RID", id);
        msg.setData(b);
        handler.sendMessage(msg);
        return id;
    }
}
