/*
 * Integer codes shared by the air-conditioner classes.
 */
package com.quaritra.iot.data;

public class ACValDef {
    /**
     * Single digits, because status keys store the mode in one character.
     */
    public final static int MODE_COOL = 0;
    public final static int MODE_DRY = 1;
    public final static int MODE_FAN = 2;
    public final static int MODE_HEAT = 3;
    public final static int MODE_AUTO = 4;

    /**
     * Inclusive range that nextB clamps requested temperatures to.
     */
    public final static int TEMP_MIN = 16;
    public final static int TEMP_MAX = 30;

    public final static int SWING_OFF = 0;
    public final static int SWING_ON = 1;

    public final static int FAN_AUTO = 0;
    public final static int FAN_LOW = 1;
    public final static int FAN_MID = 2;
    public final static int FAN_HI = 3;

    public final static int POWER_OFF = 0;
    public final static int POWER_ON = 1;

    /**
     * Request kinds that ACKeyCodeSet2.nextB accepts.
     */
    public final static int B_KEY_POWER = 3001;
    public final static int B_KEY_MODE = 3002;
    public final static int B_KEY_TEMP = 3003;
    public final static int B_KEY_SWING = 3004;
    public final static int B_KEY_SPEED = 3005;
    public final static int KEY_ID_TEMP_DOWN = 667;
    public final static int KEY_ID_TEMP_UP = 668;
}
