/*
 * Records device logcat output line by line into a byte queue that an executor writes out as log
 * type 0, with an optional countdown that ends recording. setQueueType must run before write,
 * clear, flush or getLogContent. startTimer arms the timeout, and readLogcat then blocks reading
 * lines until the reader ends or isStopped is set. isStopped is static and volatile, shared by the
 * read loop, the timer, markStopped and killReader across threads. onDestroy cancels the timer,
 * stops the reader and, after a timeout, drops buffered data and notifies the listener; if logcat
 * ended on its own, it restarts the recording service.
 */
package com.velreren.report.log.logcat;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.velreren.report.listener.holder.ListenerHolder;
import com.velreren.report.log.LogManager;
import com.velreren.report.log.logcat.helper.RuntimeHelper;
import com.velreren.report.log.logcat.helper.ServiceHelper;
import com.velreren.report.log.logcat.reader.SingleLogcatReader;
import com.velreren.report.log.queue.LogExecutor;
import com.velreren.report.log.queue.circular.CircularExecutor;
import com.velreren.report.log.queuefactory.QueueManager;
import com.velreren.report.log.linkedexecutor.LinkedQueueExecutor;
import com.velreren.report.log.queue.writer.LogWriter;
import com.velreren.report.setting.LogRecordSetting;
import com.velreren.report.utils.ConfigStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class LogcatController {

    private QueueManager<byte[]> queueManager;
    private LogWriter<byte[]> logWriter;
    private LogExecutor executor;
    private SingleLogcatReader logcatReader;
    private CountDownTimer timer;
    /**
     * Twice the iqiyi bound; it limits only a CIRCULAR queue.
     */
    private int capacity = 14000;
    private Context context;
    /**
     * Static, so it is shared by every instance; volatile, so the read loop sees writes from the
     * timer and other threads.
     */
    public static volatile boolean isStopped = false;
    // set when the recording timer runs out
    boolean serviceTimedOut = false;
    /**
     * Set when the logcat stream ends by itself; onDestroy then stops, clears and restarts the
     * recording service.
     */
    private boolean serviceExitUnusual = false;

    private LinkedBlockingQueue<byte[]> queue;
    /**
     * No shown code assigns false, so the disabled branches are not reached from this class.
     */
    private boolean enabled = true;
    private String lastLine;
    /**
     * Static, so closing the reader is serialized across all instances.
     */
    private static Object lock = new Object();

    public LogcatController(Context context) {
        this.context = context;
    }

    /**
     * Resets only serviceExitUnusual, which stops onDestroy from restarting the service; enabled
     * is left unchanged.
     */
    public void disable() {
        serviceExitUnusual = false;
    }

    /**
     * Auto-attach sessions get no timeout.
     */
    public void startTimer(boolean isAutoAttach) {
        Log.v("LogRecord/LogcatController", "onStartCommand isAuto = " + isAutoAttach);

        if (!enabled) {
            return;
        }

        if (isAutoAttach) {
            return;
        }
        // 重置计时器

        if (timer != null) {
            // Cancelling first means repeated calls leave only the newest countdown running.
            timer.cancel();
            timer = null;
        }

        Log.v("LogRecord/LogcatController", "timerCount");
        serviceTimedOut = false;
        // The stored value overrides the setting default and is in milliseconds; zero or a
        // negative value means recording never times out.
        long timeout = ConfigStore.getInstance(context).getLong("record_timeout", LogRecordSetting.getRecordTimeout(context));
        Log.v("LogRecord/LogcatController", "timeout = " + timeout);
        if (timeout > 0) {
            timer = new CountDownTimer(timeout, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Log.v("LogRecord/LogcatController", "CountDownTimer onFinish");
                    // Ends the read loop after its next line, and tells onDestroy to clear data
                    // and notify the listener.
                    isStopped = true;
                    serviceTimedOut = true;
                }
            };
            Log.v("LogRecord/LogcatController", " mTimer.start();  ");
            timer.start();
        }
    }

    public void readLogcat(boolean isAutoAttach) {

        try {
            Log.v("LogRecord/LogcatController", "onHanleIntent isAuto = " + isAutoAttach);

            try {
                logcatReader = new SingleLogcatReader();

                isStopped = false;
            } catch (Exception e) {
                Log.v("LogRecord/LogcatController", "Exception = " + e);
            }

            // readLine runs before the isStopped test, so after a stop one more line is read and
            // discarded without being written.
            while ((lastLine = logcatReader.readLine()) != null && !isStopped) {
                write(lastLine);
            }
            // A null line means the stream ended rather than a stop request, so a marker entry is
            // queued.
            if (lastLine == null) {
                Log.v("LogRecord/LogcatController", " mLogcatReader line  is = " + lastLine);
                serviceExitUnusual = true;
                write(">>>>>>>>>>>>>>>>>>logcat_process_exist_unusual>>>>>>>>>>>>>>>>>>>>");
            }
        } catch (Exception e) {
            Log.v("LogRecord/LogcatController", "onHanleIntent unexpected exception", e);
        } finally {
            // Runs on every exit path, so the reader is closed unless isStopped was already set.
            killReader();
            Log.v("LogRecord/LogcatController", "logrecord ended");
        }
    }

    public void markStopped() {
        isStopped = true;
        ServiceHelper.stopRecordingService(context);
    }

    /**
     * isStopped is checked outside the lock to skip locking after a stop and checked again inside
     * it, so the reader is closed once, and then isStopped is set so later calls do nothing.
     */
    final void killReader(){
        Log.i("LogRecord/LogcatController", "killProcess mIsKilled = " + isStopped);
        try {
            if (!isStopped) {
                synchronized (lock) {
                    Log.v("LogRecord/LogcatController", "mLogcatReader = " + logcatReader.toString());
                    if (!isStopped && logcatReader != null) {
                        logcatReader.close();
                        isStopped = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy(boolean isAutoAttach) {
        try {
            Log.v("LogRecord/LogcatController", "OnDestory isAuto = " + isAutoAttach);
            if (null != timer) {
                Log.v("LogRecord/LogcatController", "OnDestory cancel timer");
                timer.cancel();
            }

            if (!isAutoAttach) {
                // Stopping the reader and the timeout handling run on a new thread, so onDestroy
                // returns without waiting for them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        killReader();

                        // After a timeout, queued lines that were never written are discarded
                        // before LogManager is cleared.
                        if (serviceTimedOut) {
                            clear();
                            LogManager.getInstance().clear(true);

                            if (ListenerHolder.getInstance().getListener() != null) {
                                ListenerHolder.getInstance().getListener().logServiceTimeout();
                                Log.v("LogRecord/LogcatController", "log运行时间太长，已自动关闭");
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if the block above throws, so a running logcat process is stopped.
            if (RuntimeHelper.getProcess() != null) {
                Log.v("LogRecord/LogcatController", "OnDestory to kill logcat process");
                RuntimeHelper.stopLogcat();
            }
            Log.v("LogRecord/LogcatController", "isServiceExitUnusual = " + serviceExitUnusual);
            // Restarts recording with the same auto-attach flag after the stream ended
            // unexpectedly.
            if (serviceExitUnusual) {
                ServiceHelper.stopRecordingService(context);
                LogManager.getInstance().clear(true);
                ServiceHelper.startService(false, context, isAutoAttach);
            }
        }

    }

    /**
     * Builds the queue, writer and executor in one step and starts the executor, which is why this
     * must precede write and flush.
     */
    public void setQueueType(LogManager.LogQueueType logQueueType) {
        Log.v("LogRecord/LogcatController", "logcatQueueType is = " + logQueueType);
        queueManager = new QueueManager<byte[]>(logQueueType, capacity);
        queue = queueManager.getQueue();
        logWriter = new LogWriter<byte[]>(queue);
        switch (logQueueType) {
            case CIRCULAR:
                executor = new CircularExecutor<byte[]>(queue, logWriter);
                break;

            case LINKED:

                executor = new LinkedQueueExecutor<byte[]>(queue, logWriter);
                break;
        }

        Log.v("LogRecord/LogcatController", "LogcatController mQueueExcutor init()");
        executor.start();
    }

    public void write(String content) {
        if (!enabled) {
            return;
        }
        // Default-charset bytes, decoded with the same charset by the drain task.
        byte[] buffer = content.getBytes();
        queueManager.put(buffer);

    }

    /**
     * Drops only entries still queued; text already written is not affected.
     */
    public void clear() {
        if (!enabled) {
            return;
        }

        queueManager.clear();
    }

    public synchronized void flush(boolean isAutoAttach) {
        if (!enabled) {
            return;
        }
        // 0 is the logcat log type
        executor.flush(0, isAutoAttach);
    }


    /**
     * When enabled, returns the executor's type 0 content; otherwise a one-off dump of the current
     * logcat buffer.
     */
    public synchronized String getLogContent() {
        String strLog = "";

        if (enabled) {
            strLog = executor.getLogContent(0, false);
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(getLogcatBufferStr());
            buffer.append(strLog);
            Log.v("LogRecord/LogcatController", "isLogcatOpen = " + enabled);
            return buffer.toString();
        }

        StringBuffer sb = new StringBuffer();
        sb.append(strLog);

        return sb.toString();
    }

    public String getLogcatBufferStr() {
        Log.i("LogRecord/LogcatController", "getLogcatBufferStr");
        return dumpLogcatBuffer();
    }

    /**
     * Builds on the shared logcat arguments; -d makes logcat print its current buffer and exit, so
     * the read loop ends at end of stream.
     */
    private static String dumpLogcatBuffer() {
        BufferedReader bufferedReader = null;
        StringBuilder log = new StringBuilder();
        try {
            List<String> args = RuntimeHelper.getLogcatArgs();
            args.add("-d");

            bufferedReader = RuntimeHelper.execLogcat(args);
            String line = null;
            // Each line is re-joined with a newline; if an IOException occurs, the text collected
            // so far is returned.
            while ((line = bufferedReader.readLine()) != null) {
                log.append(line).append("\n");
            }
        } catch (IOException e) {
            Log.v("LogRecord/LogcatController", "unexpected exception", e);
        } finally {
            // Runs whether or not reading failed, stopping the process and closing the reader.
            RuntimeHelper.stopLogcat();
            Log.v("LogRecord/LogcatController", "destroyed dump logcat process");
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.v("LogRecord/LogcatController", "unexpected exception", e);
                }
            }
        }
        return log.toString();
    }

}
