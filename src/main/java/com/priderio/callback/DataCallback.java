/*
 * Single-method callback that receives one Target frame per onFrame call.
 */
package com.priderio.callback;

import com.b.e.packet.Target;

public interface DataCallback {
   void onFrame(Target frame);
}
