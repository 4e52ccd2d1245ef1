/*
 * Drives an external IR device through the KiwikInfrared singleton, both to send codes and to
 * learn them. init claims the shared waveMux flag, opens the device with a callback object and
 * queries its state. The callbacks, or checkProcess when no callback arrives before a deadline,
 * turn device reports into plugedInState and isConnected, and notify the RemoteTransitListener on
 * each transition. operate sends data only once plugedInState is 2, and runs a synchronous learn
 * when handed the LEARN_IR_CM marker, racing under the object's lock against a ten-second timer
 * armed by requireLearn.
 */
package com.quaritra.iot.transmitter.kiwik;

import android.content.Context;

import com.dalravik.KiwikInfraredCallback;
import com.dalravik.KiwikInfrared;
import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.LearnIRListener;
import com.quaritra.iot.api.base.LearnIRStatus;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.RemoteTransitListener;
import com.quaritra.iot.transmitter.TransmitData;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.util.DataConvert;
import com.quaritra.iot.util.Logger;

import static com.quaritra.iot.transmitter.TransmitBase.isAttachMicrophone;
import static com.quaritra.iot.transmitter.TransmitBase.waveMux;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends IR through KiwikInfrared and learns IR codes through the same device. The connection
 * state is built from its callbacks.
 */
public class Kiwik extends TransmitThreadBase implements LearnIRInf {

    private KiwikInfrared kiwikInfrared;
    private Context context;
    private volatile RemoteTransitListener listener;
    /**
     * Holds the last value from kiwikPlugedInChanged, or 2 when a hardware version arrives or the
     * connection is forced, and is null after each init until then; operate treats null and 0 as
     * unplugged and sends only on 2.
     */
    private Integer plugedInState;
    private Boolean isConnected = null; // Kiwik未开始初始化之前，及初始化失败时，值都应该为null
    private static final long CALLBACK_TIME = 1800L; // 回调最长等待时间
    /**
     * Deadline in epoch milliseconds for the first state callback after init; -1 means no deadline
     * is pending, and it is set back to -1 on connect and disconnect transitions, by the timeout
     * itself and by release.
     */
    private long checkCallbackTime = -1L;
    Object toLearnKey;
    LearnIRListener learnIRListener;
    public static final String LEARN_IR_CM = "LearnIR";
    private double sendInfoTime = 0;

    // 学习红外码
    LearnIRStatus learnIRStatus = LearnIRStatus.READY;
    Timer timer;
    TimerTask timerTask;

    /**
     * Fixed per instance and applied only to short[] patterns; int[] and byte[] patterns go to the
     * device unscaled.
     */
    private double factor = 16;// 系数

    public Kiwik(Context context, RemoteTransitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void operate(TransmitData data) {
        // A learn request that arrives while unplugged also returns here without any report, so
        // its listener hears only from the ten-second timeout.
        if (plugedInState == null || plugedInState == 0) {
            return;
        }

        Logger.i("kiwik operate plugedInState: " + plugedInState + ", kw: " + kiwikInfrared);
        if (plugedInState == 2 && kiwikInfrared != null) {
            if (short[].class.isAssignableFrom(data.data.getClass())) {
                int[] ir;
                ir = DataConvert.KitkatDataConvert(data.data, factor);
                kiwikInfrared.sendIR(ir, data.freq);

            } else if (int[].class.isAssignableFrom(data.data.getClass())) {
                int irData[] = (int[]) data.data;
                kiwikInfrared.sendIR(irData, data.freq);

            } else if (byte[].class.isAssignableFrom(data.data.getClass())) {
                byte irData[] = (byte[]) data.data;
                kiwikInfrared.sendIR(irData, data.freq);

            } else if (LEARN_IR_CM.equals(data.data)) {
                int[] ir = kiwikInfrared.learnIR();

                // 学习红外是同步过程，当定时器超时置为Ready时不再回调
                synchronized (this) {
                if (learnIRStatus != LearnIRStatus.READY) {
                    if (ir == null) {
                        Logger.i("startStudyIr ir == null");
                        learnIRListener.onLearnIRFail(toLearnKey);
                    } else {
                        learnIRListener.onLearnIRSuccess(toLearnKey, ir);
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }

                    learnIRStatus = LearnIRStatus.READY;
                }
                }
            }
        } else if (LEARN_IR_CM.equals(data.data)) {
            learnIRListener.onLearnIRFail(toLearnKey);
            learnIRStatus = LearnIRStatus.READY;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    @Override
    protected void checkProcess() {
        if (isConnected != null && isConnected == true) {
        } else if ((isConnected == null || isConnected == false) && mIsForced) {
            if (listener != null) {
                listener.onConnected(Kiwik.this);
            }
            isConnected = true;
            plugedInState = 2;
        } else {
            double t = System.currentTimeMillis();
            // If no callback clears the deadline within CALLBACK_TIME after init, a disconnect is
            // reported once; because the deadline then becomes -1, later calls fall through to
            // polling.
            if (checkCallbackTime != -1L && t > checkCallbackTime) {
                Logger.i("Kiwik.checkProcess.timeout, isConnected: " + isConnected);
                checkCallbackTime = -1L; // 此后不再需要检测回调是否超时
                // Copied to a local because stop may clear the volatile field between the null
                // check and the call.
                RemoteTransitListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onDisconnected(this);
                }
            } else if (t - sendInfoTime > 200) {
                sendInfoTime = t;
                if (kiwikInfrared != null)
                    kiwikInfrared.queryState();
            }
        }
    }

    @Override
    public OperateResult stop() {
        // Cleared before the base stop, so later callbacks and release send no further
        // notifications.
        listener = null;
        return super.stop();
    }

    private KiwikInfraredCallback myKWCallback = new KWCallback();

    class KWCallback implements KiwikInfraredCallback {


        @Override
        public void kiwikPlugedInChanged(int plugedval) {
            Logger.i("Kiwik.kiwikPlugedInChanged: " + plugedval);
            // Reports outside an initialized session are dropped without touching any state.
            if (!isInitialized()) {
                Logger.i("Kiwik.kiwikPlugedInChanged not isInitialized.");
                return;
            }

            switch (plugedval) {
                case 0:
                    // A null state counts as connected here, so the first report of 0 after init
                    // does notify a disconnect.
                    if (isConnected == null || isConnected) { // 只处理未关闭变为关闭的情况
                        Logger.i("Kiwik.KiwikInfrared.STATE_DISCONNECT");
                        if (listener != null) {
                            listener.onDisconnected(Kiwik.this);
                        }
                        isConnected = false;
                        checkCallbackTime = -1L;
                    }
                    break;

                case 2:
                    // Likewise, a null or false state makes the first report of 2 a connect.
                    if (isConnected == null || isConnected == false) {
                        Logger.i("Kiwik.KiwikInfrared.STATE_KIWIKCONNECT");
                        if (listener != null) {
                            listener.onConnected(Kiwik.this);
                        }
                        isConnected = true;
                        checkCallbackTime = -1L;
                    }
                    break;
            }
            // Stored for every value, including values other than 0 and 2, which operate treats as
            // present but not ready.
            plugedInState = plugedval;
        }

        @Override
        public void kiwikHwVersion(int version) {
            // Formats the version as decimal digits: 123 becomes "1.2.3", and 1005 becomes
            // "10.0.5" because 1005 / 100 is 10.
            String ver = version / 100 + ".";
            ver += version % 100 / 10 + ".";
            ver += version % 10;
            Logger.i("kiwik.kiwikHwVersion: " + ver);

            // Any version report counts as a connected device, even without a plug-in report of 2,
            // and it is not gated on isInitialized.
            if (isConnected == null || isConnected == false) {
                Logger.i("kiwik.kiwikHwVersion.onConnected");
                if (listener != null) {
                    listener.onConnected(Kiwik.this);
                }
                plugedInState = 2;
                checkCallbackTime = -1L;
                isConnected = true;
            }
        }

    }

    private boolean mIsForced = false;

    public void setForced() {
        Logger.i("Kiwik.setForced");
        mIsForced = true;
    }

    @Override
    protected OperateResult init() {
        Logger.i("Kiwik.init.start");
        if (isInitialized()) {
            Logger.i("Kiwik.init.isInitialized");
            return OperateResult.OK;
        }

        // 等待其他使用者释放
        while (true == waveMux) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Logger.i("Kiwik.init.set waveMux to true");
        waveMux = true;

        // Resetting to unknown makes the callbacks treat the next report as a transition.
        plugedInState = null;
        isConnected = null; // 全置null

        if (kiwikInfrared == null) {
            kiwikInfrared = KiwikInfrared.getInstance();
            kiwikInfrared.open(context, myKWCallback);
        }

        kiwikInfrared.queryState(); // 发指令，回调为STATE_DISCONNECT，或者是STATE_KIWIKCONNECT
        // Starts the 1.8-second window that checkProcess checks.
        checkCallbackTime = System.currentTimeMillis() + CALLBACK_TIME;
        Logger.i("Kiwik.init.over.checkCallbackTime: " + checkCallbackTime);
        return super.init();
    }

    @Override
    protected OperateResult release() {
        Logger.i("Kiwik.release.start");
        if (!isInitialized()) {
            Logger.i("Kiwik.release.not isInitialized");
            return OperateResult.OK;
        }
        // Stops checkProcess from reporting a timeout once the device is closed.
        checkCallbackTime = -1L;

        if (kiwikInfrared != null) {
            kiwikInfrared.close();
            kiwikInfrared = null;
        }

        waveMux = false;
        // Notifies only if the device had been reported connected; an unknown or disconnected
        // state stays silent.
        if (isConnected != null && isConnected) {
            isConnected = false;
            if (listener != null) {
                listener.onDisconnected(Kiwik.this);
            }
        }
        mIsForced = false;
        Logger.i("Kiwik.release.Over");
        return super.release();
    }

    @Override
    public boolean isAvailable() {
        // Availability comes from TransmitBase.isAttachMicrophone, not from the device state.
        return isAttachMicrophone();
    }

    @Override
    public LearnIRStatus getLearnIRStatus() {
        return learnIRStatus;
    }

    @Override
    public OperateResult requireLearn(Object key, LearnIRListener listener) {
        Logger.i("Kiwik.requireLearn " + key);
        // Only one learn runs at a time; a second request while BUSY is refused and leaves the
        // pending key and listener in place.
        if (learnIRStatus == LearnIRStatus.BUSY) {
            Logger.i("Kiwik OPERATE_BUSY " + key);
            return OperateResult.OPERATE_BUSY;
        }
        learnIRStatus = LearnIRStatus.BUSY;
        toLearnKey = key;
        learnIRListener = listener;
        timer = new Timer();
        // Fires once after 10 s unless operate reports first; it sets READY before notifying, then
        // cancels its own timer.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                synchronized (Kiwik.this) {
                if (learnIRStatus != LearnIRStatus.READY) {
                    learnIRStatus = LearnIRStatus.READY;
                    learnIRListener.onLearnIRTimeOut(toLearnKey);

                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                }
                }
            }
        };
        // 十秒超时
        timer.schedule(timerTask, 10000L);
        // Passes the LEARN_IR_CM marker to sendIR at 38000 Hz; operate recognises this marker and
        // runs the learn instead of a send.
        return sendIR(LEARN_IR_CM, 38 * 1000);
    }

    @Override
    public OperateResult cancelLearn() {
        // Learning can't be cancelled, so it ends only with a result or with the timeout.
        return OperateResult.OPERATE_NOT_SUPPORT;
    }
}
