/*
 * Implements c_2 with an empty a(d_2), discarding every result; it holds its manager.
 */
package com.priderio.core;

import com.espressif.iot.esptouch.c_2;
import com.espressif.iot.esptouch.d_2;

class ResultListener implements c_2 {
   final SmartConfigManager manager;

   ResultListener(SmartConfigManager outer) {
      this.manager = outer;
   }

   @Override
   public void a(d_2 result) {
   }
}
