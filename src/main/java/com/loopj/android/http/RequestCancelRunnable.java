/*
 * A Runnable that, when run, calls cancel on its AsyncHttpRequest with the interrupt flag captured
 * at construction, so the cancellation runs on whichever thread executes it.
 */
package com.loopj.android.http;

class RequestCancelRunnable implements Runnable {
   final RequestHandle owner;
   final AsyncHttpRequest request;
   final boolean mayInterruptIfRunning;

   RequestCancelRunnable(RequestHandle owner, AsyncHttpRequest request, boolean mayInterruptIfRunning) {
      this.owner = owner;
      this.request = request;
      this.mayInterruptIfRunning = mayInterruptIfRunning;
   }

   @Override
   public void run() {
      this.request.cancel(this.mayInterruptIfRunning);
   }
}
