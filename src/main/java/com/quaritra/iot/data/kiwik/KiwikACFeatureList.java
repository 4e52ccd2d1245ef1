/*
 * Loads a raw device description into KiwikIR and builds one KiwikACFeature for each button whose
 * id ACValueBridge maps to a key, skipping the rest. All features share the single ACModeValues
 * created in init, so a change made through one is seen by the others; toJSON returns the raw
 * input unchanged.
 */
package com.quaritra.iot.data.kiwik;

import android.util.Log;

import com.quaritra.iot.api.base.FeatureListAble;
import com.quaritra.iot.api.base.NamableList;
import com.quatatia.kiwik.ir.KiwikIR;

import java.util.Map;

public class KiwikACFeatureList implements FeatureListAble<KiwikACFeature> {
    private static final String TAG = "KiwikACFeatureList";

    private String mRawData;
    private NamableList<KiwikACFeature> mFeatureList = new NamableList<>();

    private KiwikIR mKiwiIR;

    private ACModeValues mACStatus;

    public KiwikACFeatureList(String rawData) {
        mRawData = rawData;
        mKiwiIR = new KiwikIR("");
        mKiwiIR.loadOrigin(rawData.getBytes());
        init();
    }

    @Override
    public NamableList<KiwikACFeature> getFeatures() {
        return mFeatureList;
    }

    @Override
    public String toJSON() {
        return mRawData;
    }

    private void init() {
        //将全部的按钮选出已经支持的列表
        mACStatus = new ACModeValues();
        for(Map btn : mKiwiIR.getAllButtons()) {
            // The id is read through its string form, so a non-numeric id throws
            // NumberFormatException.
            int kwKeyId = Integer.parseInt(btn.get("id") + "");
            String name = (String) btn.get("name");
            Log.d(TAG, "id: " + kwKeyId + ", name: " + name);

            int skyKeyId = ACValueBridge.getSkyKeyIdByKwkKeyId(kwKeyId);
            if(skyKeyId != -1) {
                KiwikACFeature feature = new KiwikACFeature(mKiwiIR, skyKeyId, mACStatus);
                mFeatureList.add(feature);
            }
        }
    }
}
