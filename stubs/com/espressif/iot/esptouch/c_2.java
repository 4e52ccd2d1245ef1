/*
 * Stand-in for the Espressif Esptouch library (not served): the listener told of each device.
 */
package com.espressif.iot.esptouch;

public interface c_2 {
    void a(d_2 result);
}
