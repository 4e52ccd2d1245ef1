/*
 * Stand-in for the Espressif Esptouch library (not served): the task interface under the name its
 * callers use.
 */
package com.espressif.iot.esptouch;

import java.util.List;

public interface e {
    /** Registers the listener told of each device found. */
    void a(c_2 listener);

    /** Runs the smart config until count devices answered or the time is up; blocks. */
    List<d_2> a(int count);
}
