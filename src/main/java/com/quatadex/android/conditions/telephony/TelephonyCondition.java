/*
 * Collects telephony details from the platform TelephonyManager into one JSON object that callers
 * read through getResult. collect runs carrier info, then phone type (QA mode only), then network
 * type, then SIM details, and each step writes keys into the shared result field. SIM values go
 * into a nested "sim" object. Carrier name, device id, phone type, SIM state and SIM serial and
 * provider are written only when the runtime config mode is QA. Roaming, network type and SIM
 * country are written in every mode.
 */
package com.quatadex.android.conditions.telephony;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.quatadex.android.QuataDex;
import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.device.DeviceIds;
import com.quatadex.android.conditions.Condition;
import com.quatadex.android.protocol.JsonFields;

import org.json.JSONObject;

public class TelephonyCondition implements Condition {

    /**
     * Resolved once in the constructor from the context given there. The stored context is also
     * used later for the device id and the permission check.
     */
    TelephonyManager telephony;
    Context context;
    /**
     * Created once per instance and never reset by collect, so a repeated collect writes into the
     * same object. getResult returns this instance itself.
     */
    JSONObject result = new JSONObject();

    public TelephonyCondition(Context context) {
        this.context = context;
        this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public JSONObject getResult() {
        return result;
    }

    /**
     * The context argument is not read here. Every step uses the fields set in the constructor.
     */
    @Override
    public void collect(Context context) {
        collectCarrierInfo();
        // Phone type is the only reading in collect that is skipped as a whole outside QA mode.
        // The other steps filter QA-only keys themselves.
        if (QuataDexRuntime.config.mode == QuataDex.Mode.QA) {
            readPhoneType();
        }
        readNetworkType();
        readSim();
    }

    /**
     * Carrier name and device id are added only in QA mode. Roaming is written in every mode as
     * the boolean from isNetworkRoaming.
     */
    protected void collectCarrierInfo() {
        if (QuataDexRuntime.config.mode == QuataDex.Mode.QA) {
            JsonFields.put(result, "carrier", telephony.getNetworkOperatorName());
            String deviceId = DeviceIds.getDeviceId(context);
            JsonFields.put(result, "device-id", deviceId);
        }
        JsonFields.put(result, "roaming", telephony.isNetworkRoaming());
    }


    /**
     * Only GSM and CDMA get names under "medium". Any other code is written with its number, so a
     * code of 3 becomes "unidentified (3)".
     */
    private void readPhoneType() {
        int intType = telephony.getPhoneType();
        String type;
        switch (intType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                type = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                type = "CDMA";
                break;
            default:
                type = "unidentified (" + intType + ")";
        }
        JsonFields.put(result, "medium", type);
    }

    /**
     * Ten codes get fixed labels and NETWORK_TYPE_UNKNOWN becomes "unknown". Any code not listed
     * is kept as a number, so a code of 13 would give "unidentified (13)".
     */
    private void readNetworkType() {
        int intType = telephony.getNetworkType();
        String type;
        switch (intType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                type = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                type = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                type = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                type = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                type = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                type = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                type = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                type = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                type = "unknown";
                break;
            default:
                type = "unidentified (" + intType + ")";
        }
        JsonFields.put(result, "network-type", type);
    }

    /**
     * Writes the state label into simS under "state" and returns the raw code. readSim tests that
     * code against SIM_STATE_READY without reading the state a second time.
     */
    private int readSimState(JSONObject simS) {
        int intState = telephony.getSimState();
        String state;
        switch (intState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                state = "absent";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                state = "locked (network PIN required)";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                state = "locked (PIN required)";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                state = "locked (PUK required)";
                break;
            case TelephonyManager.SIM_STATE_READY:
                state = "ready";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                state = "unknown";
                break;
            default:
                state = "unidentified (" + intState + ")";
        }
        JsonFields.put(simS, "state", state);
        return intState;
    }

    private void readSimDetails(JSONObject simS) {
        // READ_PHONE_STATE perm needed
        PackageManager pm = context.getPackageManager();
        // Without READ_PHONE_STATE granted, simS silently gets no "id" or "provider".
        if (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            String id = telephony.getSimSerialNumber();
            // Joins the operator name and operator code, so name N with code C gives "N (C)".
            String provider = telephony.getSimOperatorName() + " (" + telephony.getSimOperator() + ")";
            JsonFields.put(simS, "id", id);
            JsonFields.put(simS, "provider", provider);
        }
    }


    /**
     * The "sim" object is put into result before it is filled. State is read only in QA mode, and
     * details only when that state is SIM_STATE_READY.
     */
    private void readSim() {
        JSONObject simS = new JSONObject();
        JsonFields.put(result, "sim", simS);
        if (QuataDexRuntime.config.mode == QuataDex.Mode.QA) {
            int state = readSimState(simS);
            if (state == TelephonyManager.SIM_STATE_READY) {
                readSimDetails(simS);
            }
        }
        // The country is written in every mode, even when no SIM state was read.
        String country = telephony.getSimCountryIso();
        JsonFields.put(simS, "country", country);
    }

}
