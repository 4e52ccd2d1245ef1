/*
 * Singleton that sends infrared codes through the IoT SDK's ControlDeviceManager. onKeyPressed
 * handles air-conditioner keys using the current remoter from LocalRemoterManager, while
 * sendRemoteKey and startRepeat send a remoter's next code for any key. Every send passes through
 * transmit, which vibrates if enabled or shows an error toast when the code is null. startRepeat
 * hands later sends to RepeatHandler until stopRepeat clears its queue.
 */
package com.obbetia.irredkey.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.IACKeyCodeSet;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * 红外码发送的单例类
 */
public class IRRemoteSender {
    private static IRRemoteSender instance;

    private ControlDeviceManager deviceManager;
    private Context context;
    private final int repeatLimit = 2;

    /**
     * The manager is started only when hasOriginIR returns true.
     */
    private IRRemoteSender(Context context) {

        this.context = context;


        if (deviceManager == null) {
            deviceManager = IOTSDK.getCtrlDeviceManager();
        }
        if (deviceManager.hasOriginIR()) {
            IOTSDK.getCtrlDeviceManager().start();
        }
    }

    /**
     * Created on first call with the application context, so no Activity is held. The handler
     * field binds to the looper of the thread making that call.
     */
    public static IRRemoteSender getInstance() {
        if (instance == null)
            instance = new IRRemoteSender(MyApplication.getAppContext());

        return instance;
    }

    public ControlDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /**
     * Values tried in turn for key 3002. cycleIndex marks the entry sent last and moves only when
     * a code is found.
     */
    private int[] cycleOrder = new int[]{4, 0, 3, 2, 1};
    private int cycleIndex = 0;

    private int[] modeOrder = new int[]{0, 1, 2, 3};
    private int modeIndex = 0;

    private int[] toggleOrder = new int[]{1, 0};
    private int toggleIndex = 0;

    /**
     * 处理空调的按键情况（开机、温度加减、模式切换)
     */
    public void onKeyPressed(int key) {
        // 空调功能的按键情况
        DeviceRemoter remoter = LocalRemoterManager.getInstance().getCurRemoter();

        if (remoter != null) {
            IACKeyCodeSet ackeyCodeSet = remoter.getACKeyCodeSet();

            // Apart from key 3001, nothing is sent while getPower returns 0.
            if (key == 3001 || ackeyCodeSet.getPower() != 0) {
                switch (key) {
                    case 3002:
                        NextCode code = findNextCode(ackeyCodeSet, 3002, cycleOrder, cycleIndex);
                        if (code != null && code.codes != null) {
                            cycleIndex = code.index;
                            transmit(code.codes, remoter.getFreq());
                        }
                        break;

                    case 668:

                        // The temperature is stepped, then clamped to 16..30: at 30 this computes
                        // 31, clamps to 30 and resends 30.
                        int temp = ackeyCodeSet.getTemp();

                        temp = temp + 1;

                        if (temp > 30) {
                            temp = 30;
                        } else if (temp < 16) {
                            temp = 16;
                        }

                        sendKey(3003, temp);

                        break;

                    case 667:

                        // At 16 this computes 15, and the clamp makes it resend 16.
                        temp = ackeyCodeSet.getTemp();

                        temp = temp - 1;

                        if (temp > 30) {
                            temp = 30;
                        } else if (temp < 16) {
                            temp = 16;
                        }

                        sendKey(3003, temp);

                        break;

                    case 3001:
                        sendKey(3001, 1);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Tries the entry after start first, wraps around, and checks start itself last. With
     * cycleOrder and start 0 it asks nextB for 0, 3, 2, 1, then 4, and returns the first non-null
     * code with its index, or null.
     */
    private NextCode findNextCode(IACKeyCodeSet ackeyCodeSet, int keycode, int[] roleCodes, int start) {

        int index = start;

        do {
            index++;
            index = index % roleCodes.length;
            short[] code = ackeyCodeSet.nextB(keycode, roleCodes[index]);
            if (code != null) {
                NextCode nextCode = new NextCode();
                nextCode.codes = code;
                nextCode.index = index;

                return nextCode;
            }
        }
        while (index != start);

        return null;
    }

    /**
     * 发送遥控器的ir码
     *
     * @param remoter 遥控器
     * @param keyCode 按键码值
     */
    public void sendRemoteKey(DeviceRemoter remoter, int keyCode) {
        if (remoter != null) {
            short[] codes = remoter.next(keyCode);
            transmit(codes, remoter.getFreq());
        }
    }

    /**
     * 发送ir码
     */
    boolean transmit(short[] codes, int frep) {

        // Package-private so RepeatHandler can call it. A null code shows the toast and returns
        // false without vibrating; otherwise vibration comes before sendIR.
        if (codes == null) {
            showKeyCodeError();
            return false;
        } else {
            vibrate();
            deviceManager.sendIR(codes, frep);
            return true;
        }

    }


    /**
     * 发送空调遥控器的按键消息
     *
     * @param keyCode
     * @param value
     */
    private void sendKey(int keyCode, int value) {
        // The remoter is used without a null check, so callers must ensure one exists, as
        // onKeyPressed does. A null code is dropped here without the toast.
        DeviceRemoter remoter = LocalRemoterManager.getInstance().getCurRemoter();
        IACKeyCodeSet ackeyCodeSet = remoter.getACKeyCodeSet();

        short[] codes = ackeyCodeSet.nextB(keyCode, value);
        if (codes != null) {
            transmit(codes, remoter.getFreq());
        }
    }

    private boolean isVibrateEnabled() {
        // The preference defaults to 1, so vibration is on unless another value is stored.
        return LogPreferences.getInstance().getInt("obbetia.log_btn_vibrate", 1) == 1;
    }

    private void vibrate() {
        if (isVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(10);
            }
        }
    }

    /**
     * 反馈按键返回码错误信息
     */
    private void showKeyCodeError() {
        ToastUtils.showGlobalShort(R.string.key_code_error);
    }

    private static class NextCode {
        public short[] codes;
        int index;
    }

    /**
     * Sends once now, then posts message 2 carrying the remoter, key and interval for
     * RepeatHandler to resend every interval milliseconds.
     */
    public void startRepeat(DeviceRemoter remoter, int keyCode, int interval) {
        if (remoter != null) {
            short[] codes = remoter.next(keyCode);
            transmit(codes, remoter.getFreq());

            Message message = handler.obtainMessage(2);
            message.obj = remoter;
            message.arg1 = keyCode;
            message.arg2 = interval;
            handler.sendMessageDelayed(message, interval);
        }
    }

    /**
     * Removing pending message 2 ends the loop, since RepeatHandler continues only by posting the
     * next one.
     */
    public void stopRepeat() {
        IOTSDK.getCtrlDeviceManager().clearSend();
        handler.removeMessages(2);
    }

    Handler handler = new RepeatHandler(this);
}
