/*
 * Lists the commands sent to the device, each with a readable description and the single command
 * byte that getCode returns.
 */
package com.quaritra.iot.transmitter.sky;

public enum SkyWaveCommand {

    /**
     * Each code is a hex literal cast to byte, so values above 0x7f, such as 0x82, become negative
     * bytes (0x82 is -126).
     */
    SEND("发送红外编码", (byte) 0x000c),
    LEARN("准备学习码值", (byte) 0x0082),
    ENABLE_MIC("使能学习", (byte) 0x001b),
    DISABLE_MIC("禁止学习", (byte) 0x00f7),
    GET_BATTERY_INFO("获取电量信息", (byte) 0x0077),
    GET_VOL_INFO("获取音量信息", (byte) 0x005a),
    GET_DEVICE_INFO("获取设备信息", (byte) 0x0089),
    TEST("测试", (byte) 0x00aa);

    private String description;
    private byte code;

    SkyWaveCommand(String description, byte code) {
        this.description = description;
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
