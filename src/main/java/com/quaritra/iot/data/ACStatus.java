/*
 * Holds one air-conditioner setting and parses status keys into it.
 */
package com.quaritra.iot.data;

public class ACStatus {
    public int mode = ACValDef.MODE_AUTO;
    public int temp = 26;
    public int swing = ACValDef.SWING_ON;
    public int speed = ACValDef.FAN_AUTO;

    public ACStatus(int mode) {
        this.mode = mode;
    }

    /**
     * "02126" gives mode 0, speed 2, swing 1, 26 degrees. Keys under four characters or with
     * non-digits throw.
     */
    public ACStatus(String objKey) {
        String modeStr = objKey.substring(0, 1); // 模式
        String speedStr = objKey.substring(1, 2); // 风速
        String swingStr = objKey.substring(2, 3); // 风向
        String tempStr = objKey.substring(3); // 温度
        mode = Integer.valueOf(modeStr);
        speed = Integer.valueOf(speedStr);
        swing = Integer.valueOf(swingStr);
        temp = Integer.valueOf(tempStr);
    }

    public void update(ACStatus acStatus) {
        mode = acStatus.mode;
        temp = acStatus.temp;
        swing = acStatus.swing;
        speed = acStatus.speed;
    }
}
