/*
 * Static entry point for the SDK: init stores the application Context, picks a
 * ControlDeviceManager mode from the package name and initializes PingBackHelper. Later calls read
 * the stored Context through getContext, which returns null until init runs. They reach the
 * singleton manager through getCtrlDeviceManager. getIrKeyType reads the key type from the
 * manager's transmitter. getFunctionString turns capability and state bitmasks into readable
 * labels, and logD uses it to dump a DeviceInfo.
 */
package com.quaritra.iot.api.simple;

import pingback.PingBackHelper;

import android.content.Context;
import android.util.Log;

import com.priderio.core.DeviceInfo;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.Managers;
import com.quaritra.iot.database.GlobalFunction;
import com.quaritra.iot.transmitter.TransmitBase;

public class IOTSDK {

    protected static TransmitBase transmit;
    private static final String TAG = "Application";
    private static Context AppContext;
    public static final int IOTVersionCode = 20;

    /**
     * Indexed by DeviceInfo.getState(); values outside 0..2 throw in logD.
     */
    public static final String[] connectionString = {"offline", "innet", "remotenet"};
    /**
     * Label i is used when bit i of stateBits is set; only bits 0 to 4 are examined.
     */
    public static final String[] stateString = {"temp", "humi", "switchfun", "signal", "curtainfunction"};
    /**
     * Label i is used when bit i of funBits is set; only bits 0 to 4 are examined.
     */
    public static final String[] functionString = {"net", "ircontrol", "irlearn", "rfcontrol", "rflearn"};

    public static ControlDeviceManager getCtrlDeviceManager() {
        return ControlDeviceManager.getInstance();
    }

    public static Context getContext() {
        return AppContext;
    }

    public static void init(Context context) {

        AppContext = context;
        // Package names are compared case-insensitively, so case differences still match.
        String className = AppContext.getPackageName();
        // Two package names init the manager with 2 and two others with 1; any other package skips
        // manager init here but still initializes PingBackHelper.
        if ((className.equalsIgnoreCase("com.obbetia.irredkeytv"))
                || (className.equalsIgnoreCase("com.obbetia.zkeytv"))) {
            ControlDeviceManager.getInstance().init(AppContext, 2);
        } else if ((className.equalsIgnoreCase("com.zcl.zredkey"))
                || (className.equalsIgnoreCase("com.obbetia.zkeyin"))) {
            // A NoClassDefFoundError from mode 1 init is swallowed, so init still goes on to
            // PingBackHelper.
            try {
                ControlDeviceManager.getInstance().init(AppContext, 1);
            } catch (NoClassDefFoundError e) {

            }
        }
        PingBackHelper.init(AppContext);
    }
    
    public static Managers.IrKeyType getIrKeyType() {
    	TransmitBase tr = getCtrlDeviceManager().getTransmitBase();
    	// Returns Error rather than throwing when the manager has no TransmitBase yet.
    	return tr == null ? Managers.IrKeyType.Error : tr.getIrKeyType();
	}

    /**
     * 得到设备功能字符串描述
     */
    public static String getFunctionString(Context context, int funBits, int stateBits) {

        // Function labels take priority: state labels are added only when none of the low five
        // function bits is set. Example: funBits 0b00101 gives "net; irlearn" and ignores
        // stateBits, while funBits 0 with stateBits 0b00011 gives "temp; humi".
        String str = "";
        boolean isFunc = false;
        for (int i = 0; i < functionString.length; i++) {
            // Shifting right then masking with 1 yields 0 or 1, so the comparison is true exactly
            // when bit i is set.
            if ((byte) (funBits >> i & 0x01) > 0) {
                // The separator goes only between labels, never before the first one.
                if (!"".equals(str)) {
                    str += "; ";
                }
                str += functionString[i];
                isFunc = true;
            }
        }
        if (!isFunc) {
            for (int i = 0; i < stateString.length; i++) {
                if ((byte) (stateBits >> i & 0x01) > 0) {
                    if (!"".equals(str)) {
                        str += "; ";
                    }
                    str += stateString[i];
                }
            }
        }
        return str;
    }

    private void logD(DeviceInfo info) {

        // The device type indexes DEVICE_TYPE_NAME directly, so the type must be a valid position
        // in that array.
        Log.d(TAG, "Type: " + GlobalFunction.DEVICE_TYPE_NAME[info.getType()]);
        Log.d(TAG, "Function: " + getFunctionString(AppContext, info.getFunction(), info.getStatus()));

        Log.d(TAG, "MasterID: " + info.getMasterID());
        Log.d(TAG, "SlaveID: " + info.getSlaveID());
        Log.d(TAG, "IP: " + info.getMasterIP());
        Log.d(TAG, "Name: " + info.getName());

        Log.d(TAG, "State: " + connectionString[info.getState()]);

        Log.d(TAG, "Signal: " + info.getSignalValue() + "%");
        Log.d(TAG, "Version: " + info.getVersion());
        Log.d(TAG, "Battery: " + info.getBatteryValue() + "%");

        Log.d(TAG, "isSupportTemperature: " + info.isSupportTemperature());
        Log.d(TAG, "Temperature: " + info.getTemperature() + "°C");

        String str = "";
        // Formats the version as major.minor.patch, with the hundreds plus one as major. Example:
        // 215 gives 215/100+1 = 3, 215%100/10 = 1 and 215%10 = 5, so "3.1.5".
        str += (info.getVersion() / 100 + 1) + ".";
        str += (info.getVersion() % 100 / 10) + ".";
        str += (info.getVersion() % 10);
        Log.d(TAG, "Version: " + str);

        Log.d(TAG, "--------------END");
    }


}
