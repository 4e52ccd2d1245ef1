package com.loopj.android.http;

class aa implements Runnable {
   final RequestHandle owner;
   final AsyncHttpRequest callback;
   final boolean flag;

   aa(RequestHandle owner, AsyncHttpRequest callback, boolean flag) {
      this.owner = owner;
      this.callback = callback;
      this.flag = flag;
   }

   @Override
   public void run() {
      this.callback.cancel(this.flag);
   }
}
