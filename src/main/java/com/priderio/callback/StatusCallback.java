/*
 * Single-method callback that reports a boolean flag together with one byte.
 */
package com.priderio.callback;

public interface StatusCallback {
   void onStatus(boolean flag, byte value);
}
