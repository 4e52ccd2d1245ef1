/*
 * A once-per-second tick drives SmartConfigManager's countdown and ends it early once
 * SlaveRegistry lists expectedCount slaves. At zero it delivers the slave list to dataReceiver,
 * resets the allowed types and calls smartLink.b(), ignoring any exception.
 */
package com.priderio.core;

import com.b.e.registry.SlaveRegistry;

class PollTask implements Runnable {
   final SmartConfigManager manager;

   PollTask(SmartConfigManager outer) {
      this.manager = outer;
   }

   @Override
   public void run() {
      // A countdown of 30 delivers on the 31st tick, and -1 means idle.
      if(this.manager.countdown > 0) {
         this.manager.countdown--;
         if(SlaveRegistry.getSlaveList().size() >= this.manager.expectedCount) {
            this.manager.countdown = 0;
         }
      } else if(this.manager.countdown == 0) {
         this.manager.countdown = -1;
         if(this.manager.dataReceiver != null) {
            this.manager.dataReceiver.receive(SlaveRegistry.getSlaveList());
         }

         SlaveRegistry.resetAllowedTypes();

         try {
            this.manager.smartLink.b();
         } catch (Exception e) {
            ;
         }
      }

      // Reposts itself; stop removes the waiting repost, and init and start post it again.
      this.manager.handler.postDelayed(this, 1000L);
   }
}
