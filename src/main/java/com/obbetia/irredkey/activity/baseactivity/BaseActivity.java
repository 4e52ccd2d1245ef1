/*
 * Waits for application start-up, starts HeadSetService when the phone has no built-in infrared
 * transmitter, and drives recognition of an infrared key plugged into the headset jack. A headset
 * plug receiver is registered between onStart and onStop. When onHeadSetStateChanged sees a
 * plug-in and no key type is known, it shows a progress dialog and posts a RecognizeTask; that
 * task calls checkIrKeyType, which keeps re-posting itself every 100 ms until the SDK reports a
 * type. A recognized type ends in a toast and the onIrKeyTypeRecognized hook, and an unknown type
 * opens a picker. Unplugging clears the forced type, closes the dialogs and cancels pending
 * checks.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.Managers;
import com.quaritra.iot.api.simple.IOTSDK;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.views.MyCheckBox;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.service.HeadSetService;
import com.obbetia.utils.MIUIUtils;
import com.obbetia.utils.android.OSUtils;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

public class BaseActivity extends FragmentActivity {
    /**
     * The constructor replaces this with a per-class tag, e.g. a subclass FooActivity logs as
     * BaseActivity.FooActivity.
     */
    protected String mTag = "BaseActivity";
    protected ControlDeviceManager mDeviceManager;
    /**
     * Shown again on each resume while it exists; onDestroy dismisses it and drops the reference.
     */
    protected LoadingDialog mLoadingDialog;

    private boolean mIsStarted = false;
    private Handler mHandler = new Handler();

    Dialog mSoundGuideDialog;
    Dialog mIrKeyTypeDialog;
    private LoadingDialog mRecognizeDialog;
    /**
     * There is a single task instance, so removeCallbacks in onHeadSetStateChanged cancels every
     * pending recognition check.
     */
    private RecognizeTask mRecognizeTask = new RecognizeTask(this);

    /**
     * Set to null in registerHeadsetReceiver when hasOriginIR is true, which makes
     * unregisterHeadsetReceiver skip it.
     */
    private BroadcastReceiver mHeadsetPlugReceiver = new HeadsetPlugReceiver(this);
    private BroadcastReceiver mSoundStateReceiver = new SoundStateReceiver(this);

    public BaseActivity() {
        mTag = "BaseActivity." + getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(mTag, "onCreate.sInitPercent: " + MyApplication.initProgress);
        // Blocks until MyApplication.initProgress reaches 100, checking every 20 ms; an interrupt
        // only prints the stack trace, and the loop keeps waiting.
        while (MyApplication.initProgress < 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        mDeviceManager = IOTSDK.getCtrlDeviceManager();
        // The static launchIntent marks the service as started, so HeadSetService is started at
        // most once while that field stays non-null. A phone with built-in infrared never starts
        // it.
        if (!mDeviceManager.hasOriginIR() && MyApplication.launchIntent == null) {
            MyApplication.launchIntent = new Intent(this, HeadSetService.class);
            startService(MyApplication.launchIntent);
        }
    }


    @Override
    public void onBackPressed() {
        Log.d(mTag, "onBackPressed.....");
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        Log.d(mTag, "onStart.isIOTSDKStared: " + MyApplication.initialized);
        super.onStart();
        // Registration here pairs with unregistration in onStop, so plug events only arrive while
        // the activity is started.
        registerHeadsetReceiver();
        mIsStarted = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(mTag, "onDestroy");
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(mTag, "onStop");
        mIsStarted = false;
        unregisterHeadsetReceiver();
    }

    private void registerHeadsetReceiver() {
        Log.d(mTag, "initAbilitySystem");
        // Plug events are listened for only when hasOriginIR is false; otherwise the receiver is
        // dropped for the rest of this activity's life.
        if (!mDeviceManager.hasOriginIR()) {
            Log.d(mTag, "initAbilitySystem.registerReceiver.mHedsetPuginReceiver");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            this.registerReceiver(mHeadsetPlugReceiver, intentFilter);
        } else {
            mHeadsetPlugReceiver = null;
        }
    }

    private void unregisterHeadsetReceiver() {
        Log.d(mTag, "unitAbilitySystem");
        if (mHeadsetPlugReceiver != null) {
            this.unregisterReceiver(mHeadsetPlugReceiver);
        }
    }

    protected void onHeadsetStateReset() {
    }

    protected void onIrKeyTypeRecognized(Managers.IrKeyType type) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.debug(mTag, "onResume");

        // Repeats the start-once check from onCreate, so the service is started on resume if
        // launchIntent is null at that point.
        if (!mDeviceManager.hasOriginIR() && MyApplication.launchIntent == null) {
            MyApplication.launchIntent = new Intent(this, HeadSetService.class);
            startService(MyApplication.launchIntent);
        }

        // Re-shows a loading dialog that still existed when the activity left the foreground.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // Umeng analytics needs onResume and onPause called in pairs for each activity to time its
        // page sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d(mTag, "onPause");

        MobclickAgent.onPause(this);
    }

    /**
     * Lets the user pick the key type by hand from the ir_key_types array. Back dismisses the
     * dialog but a touch outside doesn't. Each showing is reported through
     * EventTracker.trackNoTransmitter.
     */
    private void showIrKeyTypeDialog() {
        mIrKeyTypeDialog = new Dialog(this, R.style.MyDialog);
        mIrKeyTypeDialog.setCancelable(true);
        mIrKeyTypeDialog.setCanceledOnTouchOutside(false);
        mIrKeyTypeDialog.setContentView(R.layout.dlg_select_irkey_type);
        ListView list = (ListView) mIrKeyTypeDialog.findViewById(R.id.type_list);
        String[] types = getResources().getStringArray(R.array.ir_key_types);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, types);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new IrKeyTypeItemClickListener(this));
        mIrKeyTypeDialog.show();

        EventTracker.trackNoTransmitter(getApplicationContext());
    }

    private static final String SOUND_SETTING_CHECKBOX_STATUS = "SoundSettingCheckboxStatus";
    private static final String CHECKBOX_STATUS_CHECKED = "checkbox_checked";
    private static final String CHECKBOX_STATUS_UNCHECKED = "checkbox_unchecked";

    /**
     * 引导用户到系统声音设置, 勾选"不再显示"后不再弹出
     */
    void showSoundSettingGuide() {
        // Skips the guide once the stored flag equals checkbox_checked, ignoring case; with no
        // stored value the default is unchecked, so the guide shows.
        String boxStatus = LogPreferences.getInstance().getString(SOUND_SETTING_CHECKBOX_STATUS, CHECKBOX_STATUS_UNCHECKED);
        if (boxStatus.equalsIgnoreCase(CHECKBOX_STATUS_CHECKED))
            return;

        final Intent intent = OSUtils.getSoundSettingIntent(this);
        // Without a settings intent there is no screen to send the user to, so no dialog is shown.
        if (intent == null) {
            Log.e(mTag, "getSoundSettingIntent ERROR.");
            return;
        }

        String info = "";
        // MIUI gets its own tip text; every other phone gets the text stored under
        // colsed_huawei_tip.
        if (MIUIUtils.isMIUI())
            info = getResources().getString(R.string.colsed_xiaomia_tip);
        else
            info = getResources().getString(R.string.colsed_huawei_tip);

        mSoundGuideDialog = new Dialog(this, R.style.MyDialog);
        mSoundGuideDialog.setCanceledOnTouchOutside(false);
        mSoundGuideDialog.setContentView(R.layout.dlg_sound_setting_guider);
        ((TextView) mSoundGuideDialog.findViewById(R.id.title)).setText(getResources().getString(R.string.control_head_tip));
        ((TextView) mSoundGuideDialog.findViewById(R.id.info)).setText(info);
        // Both buttons share one listener, which is given the settings intent.
        DialogButtonClickListener onClickListener = new DialogButtonClickListener(this, intent);
        mSoundGuideDialog.findViewById(R.id.btn_left).setOnClickListener(onClickListener);
        mSoundGuideDialog.findViewById(R.id.btn_right).setOnClickListener(onClickListener);
        MyCheckBox checkBox = (MyCheckBox) mSoundGuideDialog.findViewById(R.id.not_show);
        checkBox.setCheckBoxOnBG(R.drawable.checkbox_pressed);
        checkBox.setCheckBoxOffBG(R.drawable.checkbox_normal);
        checkBox.setCheckText(getResources().getString(R.string.set_success_tip));
        checkBox.setOnChangeListener(new SoundSettingCheckListener(this));
        mSoundGuideDialog.show();
    }

    /**
     * Recognition step that RecognizeTask runs. It first drops any open key type picker, then
     * reads the type from the SDK. Null means the type isn't known yet, so the step schedules
     * itself again in 100 ms and leaves the recognition dialog up. Unknow opens the picker. Kiwik
     * and SkyNoLean close the dialog, show a toast and call onIrKeyTypeRecognized; SkyNoLean also
     * shows the sound guide on brands that need it. Example: after a plug-in, checks run at 500
     * ms, 600 ms, 700 ms and so on until the type is no longer Null.
     */
    final void checkIrKeyType() {
        if (mIrKeyTypeDialog != null) {
            mIrKeyTypeDialog.dismiss();
            mIrKeyTypeDialog = null;
        }

        Managers.IrKeyType type = IOTSDK.getIrKeyType();
        if (type != Managers.IrKeyType.Null && mRecognizeDialog != null)
            mRecognizeDialog.dismiss();

        if (type == Managers.IrKeyType.Null) {
            mHandler.postDelayed(mRecognizeTask, 100L);
        } else if (type == Managers.IrKeyType.Unknow) {
            showIrKeyTypeDialog();
        } else if (type == Managers.IrKeyType.Kiwik) {
            ToastUtils.showShort(this, R.string.learning_recognize_success);
            onIrKeyTypeRecognized(type);
        } else if (type == Managers.IrKeyType.SkyNoLean) {
            ToastUtils.showShort(this, R.string.nonlearning_recognize_success);
            onIrKeyTypeRecognized(type);
            if (isBrandNeedSoundSetting()) {
                showSoundSettingGuide();
            }
        }
    }

    /**
     * True on MIUI, or when Build.BRAND matches huawei or Honor ignoring case; only these phones
     * get the sound settings guide.
     */
    final boolean isBrandNeedSoundSetting() {
        Log.d(mTag, "isBrandShouldSettingSound.Build.BRAND: " + Build.BRAND);
        return (MIUIUtils.isMIUI() || Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("Honor"));
    }

    /**
     * Hook that returns false here; a subclass returns true to skip recognition on a plug-in.
     * onHeadSetStateChanged passes it the microphone flag.
     */
    protected boolean isHeadsetStateIgnored(boolean in) {
        return false;
    }

    /**
     * Hook that returns false here; onHeadSetStateChanged queries it after an unplug.
     */
    protected boolean isHeadsetHandled() {
        return false;
    }

    final void onHeadSetStateChanged(boolean in, boolean mic) {
        Log.d(mTag, "onHeadSetStateChanged. in: " + in + ", microphone: " + mic);
        if (in) {
            if (isHeadsetStateIgnored(mic)) {
                return;
            }

            Managers.IrKeyType type = IOTSDK.getIrKeyType();
            Log.d(mTag, "onHeadSetStateChanged.type: " + type);
            // Recognition starts only when the SDK has no type yet; an already known type leaves
            // everything unchanged.
            if (type == Managers.IrKeyType.Null) {
                // recognize.
                if (mRecognizeDialog == null) {
                    mRecognizeDialog = new LoadingDialog(this);
                    mRecognizeDialog.setCancelable(false);
                    mRecognizeDialog.setTitle(getResources().getString(R.string.infrared_head_recognition));
                }

                mRecognizeDialog.show();
                // The first check runs 500 ms after plug-in; checkIrKeyType schedules the later
                // ones every 100 ms.
                mHandler.postDelayed(mRecognizeTask, 500L);
            }
        } else {
            // On unplug, the forced infrared type is cleared and each recognition-related dialog
            // is closed, so a later plug-in starts fresh.
            mDeviceManager.getTransmitBase().clearForcedIrType();

            if (mRecognizeDialog != null)
                mRecognizeDialog.dismiss();

            if (mIrKeyTypeDialog != null)
                mIrKeyTypeDialog.dismiss();

            if (mSoundGuideDialog != null)
                mSoundGuideDialog.dismiss();

            // Cancels the pending RecognizeTask, which ends the 100 ms polling loop.
            mHandler.removeCallbacks(mRecognizeTask);

            if (isHeadsetHandled()) {
            }
        }
    }
}
