/*
 * Implements h.a_2 with three empty methods, so every callback it receives is ignored; it keeps
 * the manager that created it.
 */
package com.priderio.core;

import com.example.smartlinklib.h;

class EmptyLinkListener implements h.a_2 {
   final SmartConfigManager manager;

   EmptyLinkListener(SmartConfigManager outer) {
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
