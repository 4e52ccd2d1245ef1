/*
 * Database reference of a device; the @Expose fields are included by Gson when it serializes
 * exposed fields only.
 */
package com.quaritra.iot.data;

import com.google.gson.annotations.Expose;

public class DeviceDBRef {
    @Expose
    public Integer id;
    @Expose
    public Integer indexKey;
    @Expose
    public String type;
    @Expose
    public Boolean isUserLearnd = false;
    @Expose
    public int freq = 38000;

    public DeviceDBRef() {
    }

    public boolean getIsUserLearnd() {
        // A null flag counts as false.
        return (isUserLearnd != null && isUserLearnd);
    }

    public Integer getId() {
        return id;
    }
}
