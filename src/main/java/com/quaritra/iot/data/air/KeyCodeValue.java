/*
 * One code entry: numeric type, label, and raw infrared value string.
 */
package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;

public class KeyCodeValue {

    @Expose
    String functionType;

    @Expose
    String remarks;

    @Expose
    String infraredValues;

}
