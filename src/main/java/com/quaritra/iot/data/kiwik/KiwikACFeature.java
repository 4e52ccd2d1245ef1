/*
 * Exposes one air-conditioner key as a toggleable feature, with its name, labels and button id
 * looked up from ACValueBridge. Every change edits the ACModeValues shared with the device's other
 * features. It then asks KiwikIR for codes built from the whole current state plus this key's
 * button id. Mode changes go through ACModeValues, so they select another per-mode record and
 * switch power on; other keys edit the current record in place.
 */
package com.quaritra.iot.data.kiwik;

import android.text.TextUtils;
import android.util.Log;

import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quatatia.kiwik.ir.KiwikIR;

import java.util.List;
import java.util.Locale;

public class KiwikACFeature implements FeatureStatableInf {
    private static final String TAG = "KiwikACFeature";

    private int mSkyKeyId;
    private String mName;
    private KiwikIR mKwIR;
    private ACModeValues mKwACStatus;
    private List<Object> mStatus;
    private int mBtnId = 0;

    //0x29 -> 0x35
    //0x2a -> 0x36
    public KiwikACFeature(KiwikIR kwIr, int skyKeyId, ACModeValues kwSkyValuesStatus) {
        // Throws when skyKeyId has no name or no labels, so only the five bridged keys are
        // accepted.
        mName = ACValueBridge.getSkyKeyName(skyKeyId);
        if(TextUtils.isEmpty(mName)) {
            throw new RuntimeException("invalid skyKeyId for mName.");
        }
        mStatus = ACValueBridge.getStatus(skyKeyId);
        if(mStatus == null || mStatus.isEmpty()) {
            throw new RuntimeException("invalid skyKeyId for mStatus.");
        }

        mSkyKeyId = skyKeyId;
        mKwACStatus = kwSkyValuesStatus;
        mKwIR = kwIr;

        mBtnId = ACValueBridge.getKwBtnId(mSkyKeyId);

    }

    @Override
    public Object toggle() {
        //检查当前状态
        ACModeValues.ACValues ac = mKwACStatus.getACValue();

        //处理
        if(mSkyKeyId == ACValueBridge.SKY_KEY_MODE) {
            ac = mKwACStatus.toggleMode();
        } else {
            ac.toggle(mSkyKeyId);
        }
        //更新数据
        Log.d(TAG, "toggle: ");
        Log.d(TAG, ac.toString());
        return mKwIR.getCodes(ac.power, ac.mode, ac.temp, ac.speed, ac.sweep, mBtnId);
    }

    @Override
    public String getDisplayName() {
        return mName;
    }

    @Override
    public String getDisplayName(Locale locale) {
        return mName;
    }

    /**
     * Returns the key id, not a position in the status list.
     */
    @Override
    public int getIndex() {
        return mSkyKeyId;
    }

    @Override
    public Object getCurrentStatus() {
        int idx = getCurrentStatusIndex();
        return mStatus.get(idx);
    }

    @Override
    public Integer getCurrentStatusIndex() {
        return mKwACStatus.getACValue().getIndex(mSkyKeyId);
    }

    @Override
    public Object toggleOpposite() {
        throw new RuntimeException("not implement yet.");
    }

    /**
     * Finds toStatus by equals. With no match the counter ends at the list size, which toggleIndex
     * clamps to the last label, so an unknown mode value selects "auto".
     */
    @Override
    public Object toggleValue(Object toStatus) {
        Log.d(TAG, "toggleValue: " + mSkyKeyId + ", " + mName + ", " + toStatus);

        int newIdx = 0;
        for(Object status : mStatus) {
            if (status.equals(toStatus)) {
                break;
            }
            newIdx ++;
        }
        return toggleIndex(newIdx);
    }

    /**
     * Clamps idx into the label range, so -2 becomes 0, and 9 on the five-entry mode list becomes
     * 4; for power, an odd index switches it on.
     */
    @Override
    public Object toggleIndex(Integer idx) {
        if(idx < 0) {
            idx = 0;
        } else if(idx >= mStatus.size()) {
            idx = mStatus.size() - 1;
        }

        //检查当前状态
        ACModeValues.ACValues ac = mKwACStatus.getACValue();

        //处理
        if(mSkyKeyId == ACValueBridge.SKY_KEY_MODE) {
            ac = mKwACStatus.switchMode(idx);
        } else {
            ac.toggleTo(mSkyKeyId, idx);
        }

        //传进去更新数据
        return mKwIR.getCodes(ac.power, ac.mode, ac.temp, ac.speed, ac.sweep, mBtnId);
    }

    @Override
    public Object[] getSatuses() {
        return mStatus.toArray();
    }

    @Override
    public Object getData() {
        ACModeValues.ACValues ac = mKwACStatus.getACValue();
        return mKwIR.getCodes(ac.power, ac.mode, ac.temp, ac.speed, ac.sweep, mBtnId);
    }

    @Override
    public boolean isToggleAble() {
        return true;
    }
}
