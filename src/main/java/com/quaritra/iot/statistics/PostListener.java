/*
 * Callback that receives a post's success flag and its returned data.
 */
package com.quaritra.iot.statistics;

public interface PostListener {
	public void onPostResult(boolean bSuccess, String data);
}
