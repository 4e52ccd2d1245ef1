/*
 * Sends IR by encoding the carrier frequency and each scaled duration as one comma-separated
 * string for a method found by reflection. The service and method are static and are replaced on
 * each construction; isAvailable is false whenever the method wasn't found.
 */
package com.quaritra.iot.transmitter.samsung;

import android.content.Context;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitData;
import com.quaritra.iot.transmitter.TransmitThreadBase;

import java.lang.reflect.Method;

/**
 * 三星专有发射类：通过Context.getSystemService("irda")取得服务，并以反射调用其write_irsend函数发送
 */
public class S4_3 extends TransmitThreadBase {
    private static Object irdaService = null;
    private static Method irWrite = null;

    public S4_3(Context context) {
        irdaService = context.getSystemService("irda");
        if (irdaService == null) {
            return;
        }
        Class c = irdaService.getClass();
        Class[] argTypes = new Class[1];
        argTypes[0] = String.class;
        try {
            irWrite = c.getMethod("write_irsend", argTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        return irWrite != null;
    }

    @Override
    protected void operate(TransmitData data) {

        // Only short[] patterns are sent; any other payload type is ignored without a report.
        if (short[].class.isAssignableFrom(data.data.getClass())) {
            short irData[] = (short[]) data.data;
            int rnd[] = new int[irData.length];

            // For example, freq 38000 with data {100, -1} builds "38000,60,39321", since -1 read
            // unsigned is 65535.
            String request = String.valueOf(data.freq);

            for (int i = 0; i < irData.length; i++) {
                // 按无符号值取出并乘以0.6
                request += "," + (int) ((double) (irData[i] & 0xFFFF) * 0.6);
            }
            try {
                // Reflection or service failures are caught and only printed, so the caller sees
                // no error.
                irWrite.invoke(irdaService, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected OperateResult init() {
        return OperateResult.OK;
    }

    @Override
    protected OperateResult release() {
        return OperateResult.OK;
    }
}
