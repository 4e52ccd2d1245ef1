/*
 * Plain public-field holder for voice command data; toString prints only type, brand and operate,
 * comma-separated.
 */
package com.quaritra.iot.api.voice;

public class VoiceData {
    public String type;
    public String brand;
    public String operate;
    public Integer times;
    public String value;
    public String feature;

    @Override
    public String toString() {
        return type + ", " + brand + ", " + operate;
    }
}
