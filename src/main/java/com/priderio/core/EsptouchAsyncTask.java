/*
 * Runs an Esptouch configuration off the main thread. doInBackground unpacks five string
 * arguments, builds a b_2 task into the manager's esptouchTask field, registers the manager's
 * resultListener, and returns the list from a(resultCount). onPostExecute passes that list to
 * onResult, which ignores it.
 */
package com.priderio.core;

import android.os.AsyncTask;

import com.espressif.iot.esptouch.b_2;

import java.util.List;

class EsptouchAsyncTask extends AsyncTask {
   private final Object lock = new Object();
   final SmartConfigManager manager;

   EsptouchAsyncTask(SmartConfigManager manager) {
      this.manager = manager;
   }

   /**
    * Expects ssid, bssid, password, a hidden flag ("YES" means hidden) and a decimal result count;
    * a non-numeric count throws NumberFormatException.
    */
   protected List runEsptouch(String... args) {
      int resultCount;
      synchronized(this.lock) {
         String ssid = args[0];
         String bssid = args[1];
         String password = args[2];
         String hiddenFlag = args[3];
         String resultCountText = args[4];
         boolean hidden = hiddenFlag.equals("YES");
         resultCount = Integer.parseInt(resultCountText);
         this.manager.esptouchTask = new b_2(ssid, bssid, password, hidden, this.manager.context);
         this.manager.esptouchTask.a(this.manager.resultListener);
      }

      // The per-instance lock covers only setup; the run itself happens outside it.
      return this.manager.esptouchTask.a(resultCount);
   }

   protected void onResult(List results) {
   }

   @Override
   protected Object doInBackground(Object... params) {
      return this.runEsptouch((String[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onResult((List)result);
   }

   @Override
   protected void onPreExecute() {
   }
}
