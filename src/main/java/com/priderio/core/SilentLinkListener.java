/*
 * Implements h.a_2 with three empty bodies, ignoring every event; it keeps a reference to the
 * manager that created it.
 */
package com.priderio.core;

import com.example.smartlinklib.h;

class SilentLinkListener implements h.a_2 {
   final SmartConfigManager manager;

   SilentLinkListener(SmartConfigManager outer) {
      this.manager = outer;
   }

   @Override
   public void a() {
   }

   @Override
   public void a(com.example.smartlinklib.g info) {
   }

   @Override
   public void b() {
   }
}
