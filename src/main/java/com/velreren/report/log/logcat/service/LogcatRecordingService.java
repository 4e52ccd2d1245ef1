/*
 * A started service that, on each start command, takes the logcat controller from LogManager,
 * starts its timer and runs readLogcat on a new thread. onDestroy passes the same isAuto flag back
 * to the controller. Before LogManager.init there is no controller, so the service stops itself at
 * once.
 */
package com.velreren.report.log.logcat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velreren.report.log.LogManager;
import com.velreren.report.log.logcat.LogcatController;

/** Records logcat into the log record while it runs: a reader thread feeds LogcatController. */
public class LogcatRecordingService extends Service {
    private LogcatController controller;
    private boolean isAuto;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or a missing extra both mean isAuto is false.
        isAuto = intent != null && intent.getBooleanExtra("isAuto", false);
        controller = LogManager.getInstance().getLogcatController();
        if (controller == null) {
            stopSelf();
            // START_NOT_STICKY tells the system not to recreate the service after killing it.
            return START_NOT_STICKY;
        }
        controller.startTimer(isAuto);
        // Reading runs on its own named thread, so this callback returns at once on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                controller.readLogcat(isAuto);
            }
        }, "logcat-recording").start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.onDestroy(isAuto);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }
}
