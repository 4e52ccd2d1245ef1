package com.loopj.android.http;

class aa implements Runnable {
   final z owner;
   final f callback;
   final boolean flag;

   aa(z owner, f callback, boolean flag) {
      this.owner = owner;
      this.callback = callback;
      this.flag = flag;
   }

   @Override
   public void run() {
      this.callback.a(this.flag);
   }
}
