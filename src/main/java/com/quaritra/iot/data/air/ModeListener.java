/*
 * Callback that receives the mode number chosen on the mode feature.
 */
package com.quaritra.iot.data.air;

public interface ModeListener {
	public void onModeChange(int mode);
}
