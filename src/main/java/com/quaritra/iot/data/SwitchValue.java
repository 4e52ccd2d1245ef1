/*
 * Two switch states; ordinals 0 and 1 serve as power status indices.
 */
package com.quaritra.iot.data;

public enum SwitchValue {
	OFF,
	ON;
}
