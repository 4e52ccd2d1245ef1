/*
 * Transmits IR patterns through the platform ConsumerIrManager after scaling each pattern with
 * DataConvert.KitkatDataConvert. The manager and the scaling factor are static, so the first
 * construction that finds the IR service picks the factor from the device brand, model and
 * release, and later instances reuse both.
 */
package com.quaritra.iot.transmitter.kitkat;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitData;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.util.DataConvert;

public class KitKat extends TransmitThreadBase {
    private static ConsumerIrManager mIrManager;
    private static double factor = 0.0;

    public KitKat(Context context) {
        // Runs only while no manager is cached; if the service is absent, both statics keep their
        // defaults and isAvailable reports false.
        if (mIrManager == null) {
            Object irManager = context.getSystemService(Context.CONSUMER_IR_SERVICE);
            if (irManager != null) {
                mIrManager = (ConsumerIrManager) irManager;
                if (Build.BRAND.toLowerCase().contains("samsung")) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) { // KitKat
                        // Reads the last dotted component of the release: "4.4.2" gives 2, which
                        // selects 8/13.0, while "4.4.4" gives 4 and selects 16.0.
                        int indexLastDot = Build.VERSION.RELEASE.lastIndexOf(".");
                        int subVersion = Integer.valueOf(Build.VERSION.RELEASE.substring(indexLastDot + 1));
                        if (subVersion < 3) {
                            // 4.4.x 小于3
                            factor = 8 / 13.0;
                        } else {
                            factor = 16.0;
                        }
                    } else {
                        factor = 16.0;
                    }
                } else if (Build.MODEL.equalsIgnoreCase("PLK-TL01H")) {
                    factor = 8;
                } else {
                    factor = 16.0;
                }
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

    @Override
    protected void operate(TransmitData data) {
        int[] ir;
        // Every pattern is scaled with the one shared factor, then sent at the requested carrier
        // frequency.
        ir = DataConvert.KitkatDataConvert(data.data, factor);

        mIrManager.transmit(data.freq, ir);
    }

    @Override
    public boolean isAvailable() {
        return mIrManager == null ? false : mIrManager.hasIrEmitter();
    }

}
