/*
 * Maps the device type strings that devices report to integer device categories and to Chinese
 * display labels. Both getDeviceType overloads run the same chain of comparisons. One reads the
 * string from a Device and the other takes it directly, and both fall back to TV_TYPE for a null
 * or unmatched input. getChineseType also depends on SRTDEVersion.isNewVersion(): on the old
 * protocol, every type other than the dongle is labelled as an Android TV.
 */
package com.obbetia.deservice.api.def;

import com.obbetia.deservice.Device;
import com.obbetia.deservice.SRTDEVersion;

public class SKYDeviceType {
    public static final String DONGLE = "skycast";
    public static final String LINUX_TV = "linuxTV";
    public static final String Android_TV = "androidTV";
    public static final String Android_FREE_TV = "androidTVFree";
    public static final String DONGLE_TV = "skydgtv";

    /**
     * These are the categories returned by getDeviceType, and several type strings share one; for
     * example linuxTV, skytv and thirdPartTV all map to LINUX_TYPE.
     */
    public static final int TV_TYPE = 0;
    public static final int DONGLE_TYPE = 1;
    public static final int LINUX_TYPE = 2;
    public static final int DONGLE_TV_TYPE = 3;
    public static final int ANDROID_TV_TYPE = 4;

    public static final String LINUX_OLD_TV = "skytv";
    public static final String THIRDPARTY_TV = "thirdPartTV";
    public static final String TVPI_TV = "TVPiTV";
    public static final String COOCAA_5_0 = "AndroidTVNew";
    public static int getDeviceType(Device device){
        // Starting at TV_TYPE means a null device or an unmatched type string yields 0.
        int type = TV_TYPE;
        if(device != null){
            if(device.getType().equals(SKYDeviceType.DONGLE)){
                type = DONGLE_TYPE;
            }else if(device.getType().equals(SKYDeviceType.DONGLE_TV)){
                type = DONGLE_TV_TYPE;
            }else if(device.getType().equalsIgnoreCase(SKYDeviceType.Android_TV)){
                type = ANDROID_TV_TYPE;
            }else if(device.getType().equals(SKYDeviceType.LINUX_TV)){
                type = LINUX_TYPE;
            }else if(device.getType().equals(SKYDeviceType.LINUX_OLD_TV)){
                type = LINUX_TYPE;
            }else if(device.getType().equals(SKYDeviceType.THIRDPARTY_TV)){
                type = LINUX_TYPE;
            }else if(device.getType().equals(SKYDeviceType.TVPI_TV)){
                type = ANDROID_TV_TYPE;
            }else if(device.getType().equals(SKYDeviceType.COOCAA_5_0)){
                type = ANDROID_TV_TYPE;
            }
        }
        return type;
    }

    /**
     * Applies the same comparisons as the Device overload to a raw string, so a new type string
     * has to be added to both overloads to be classified the same way.
     */
    public static int getDeviceType(String deviceType){
        int type = TV_TYPE;
        if(deviceType != null){
            if(deviceType.equals(SKYDeviceType.DONGLE)){
                type = DONGLE_TYPE;
            }else if(deviceType.equals(SKYDeviceType.DONGLE_TV)){
                type = DONGLE_TV_TYPE;
            }else if(deviceType.equalsIgnoreCase(SKYDeviceType.Android_TV)){
                type = ANDROID_TV_TYPE;
            }else if(deviceType.equals(SKYDeviceType.LINUX_TV)){
                type = LINUX_TYPE;
            }else if(deviceType.equals(SKYDeviceType.LINUX_OLD_TV)){
                type = LINUX_TYPE;
            }else if(deviceType.equals(SKYDeviceType.THIRDPARTY_TV)){
                type = LINUX_TYPE;
            } else if(deviceType.equals(SKYDeviceType.TVPI_TV)){
                type = ANDROID_TV_TYPE;
            } else if(deviceType.equals(SKYDeviceType.COOCAA_5_0)){
                type = ANDROID_TV_TYPE;
            }
        }
        return type;
    }

    /**
     * Returns a fixed error label when type is null, and returns an unmatched string unchanged;
     * unlike getDeviceType, every comparison here ignores case.
     */
    public static String getChineseType(String type){
        if(type == null){
            type = "设备有误";
        }else{
            // On the old protocol, any non-dongle type such as "linuxTV" is rewritten to
            // androidTV, so it always reaches the old Android TV label below.
            if(!SRTDEVersion.isNewVersion() && !type.equalsIgnoreCase(DONGLE)){
                type = Android_TV;
            }
            if(type.equalsIgnoreCase(DONGLE)){
                type = "酷开影棒";
            }else if (type.equalsIgnoreCase(DONGLE_TV)){
                type = "A系列";
            }else if(type.equalsIgnoreCase(Android_TV)){
                if(SRTDEVersion.isNewVersion()){
                    type = "安卓电视";
                }else{
                    type = "老DE安卓电视";
                }
            }else if(type.equalsIgnoreCase(LINUX_TV)){
                type = "LINUX电视";
            }else if(type.equalsIgnoreCase(LINUX_OLD_TV)){
                type = "LINUX老款电视";
            }else if(type.equalsIgnoreCase(THIRDPARTY_TV)){
                type = "第三方设备";
            } else if(type.equalsIgnoreCase(TVPI_TV)){
                type = "电视派TV版";
            } else if(type.equalsIgnoreCase(COOCAA_5_0)){
                type = "酷开5.0";
            }
        }
        return type;
    }
}
