/*
 * Contract for the air-conditioner code sets DeviceRemoter builds from JSON: state getters, key
 * support, carrier frequency, JSON output for saving, and clone for DeviceRemoter.clone.
 */
package com.quaritra.iot.data;

import java.util.Set;

public interface IACKeyCodeSet {
    public String toJson();

    public short[] next(int key);

    public short[] nextB(int key, int temp);

    public int getPower();

    public int getTemp();

    public int getMode();

    public int getSpeed();

    public int getSwing();

    public int getFreq();

    public Set<Integer> getSurportKeys();

    public boolean isKeySurport(int key);

    public IACKeyCodeSet clone();
}
