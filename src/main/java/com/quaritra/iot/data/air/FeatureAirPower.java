/*
 * Power feature with the two SwitchValue statuses; value is indexed by status, so value[0] holds
 * the OFF code and value[1] the ON code.
 */
package com.quaritra.iot.data.air;

import com.quaritra.iot.data.SwitchValue;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Locale;

public class FeatureAirPower extends FeatureAir {

    @Expose
    List<KeyCodeValue> value;

    @Override
    void init() {
        this.displayName = "开关";
        super.init();

    }

    @Override
    public Object[] getSatuses() {
        return SwitchValue.values();
    }

    @Override
    KeyCodeValue getKeyCodeValue(Integer currentStatus) {
        return value.get(currentStatus);
    }

    @Override
    public String getDisplayName(Locale locale) {
        return null;
    }
}
