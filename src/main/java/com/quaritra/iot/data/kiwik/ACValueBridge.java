/*
 * Holds static lookup tables, filled once in the static initializer. They translate between the
 * key ids used by the features and the infrared library's button ids, and give each key its status
 * labels and display name. The getters read these shared tables; an unknown id gives -1, null or 0
 * depending on the table.
 */
package com.quaritra.iot.data.kiwik;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Arrays;
import java.util.List;

/**
 * 通过一个独立的类处理Sky和Kiwi之间的状态对应
 */
public class ACValueBridge {
    private static final String TAG = "KiwikACStatus";

    public static final int SKY_KEY_POWER = 0x00a;
    public static final int SKY_KEY_MODE = 0x29;
    public static final int SKY_KEY_TEMP = 0x43;
    public static final int SKY_KEY_SPEED = 0x2a;
    public static final int SKY_KEY_SWEEP = 0x44;

    /**
     * The order of each label list defines the positions stored in ACValues, so reordering the
     * mode list breaks the mapping in the ACValues constructor. The lists come from Arrays.asList
     * and are fixed-size.
     */
    public static SparseArray<List<Object>> sSkyKeyId2Status = new SparseArray<>();
    public static SparseArray<String> sSkyKeyId2Name = new SparseArray<>();
    public static SparseIntArray sSkyKeyId2KwBtnId = new SparseIntArray();
    public static SparseIntArray sKwKeyId2SkyKeyId = new SparseIntArray();

    static {
        Log.d(TAG, "KiwikACFeature.static.init...");

        Object[] power = new Object[] {"OFF", "ON",};
        Object[] mode = new Object[] {"cool", "dehumidify", "air", "heat", "auto"};
        Object[] temp = new Object[] {"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
        Object[] speed = new Object[] {"auto", "low", "middle", "high"};
        Object[] sweep = new Object[] {"auto", "sweep1", "sweep2", "sweep3", "sweep4"};

        sSkyKeyId2Status.put(SKY_KEY_POWER, Arrays.asList(power));
        sSkyKeyId2Status.put(SKY_KEY_SPEED, Arrays.asList(speed));
        sSkyKeyId2Status.put(SKY_KEY_MODE, Arrays.asList(mode));
        sSkyKeyId2Status.put(SKY_KEY_SWEEP, Arrays.asList(sweep));
        sSkyKeyId2Status.put(SKY_KEY_TEMP, Arrays.asList(temp));

        sSkyKeyId2Name.put(SKY_KEY_MODE, "模式");
        sSkyKeyId2Name.put(SKY_KEY_SPEED, "风速");
        sSkyKeyId2Name.put(SKY_KEY_SWEEP, "扫风");
        sSkyKeyId2Name.put(SKY_KEY_POWER, "电源");
        sSkyKeyId2Name.put(SKY_KEY_TEMP, "温度");

        sSkyKeyId2KwBtnId.put(SKY_KEY_POWER, 0);
        sSkyKeyId2KwBtnId.put(SKY_KEY_MODE, 1);
        sSkyKeyId2KwBtnId.put(SKY_KEY_TEMP, 2);
        sSkyKeyId2KwBtnId.put(SKY_KEY_SPEED, 3);
        sSkyKeyId2KwBtnId.put(SKY_KEY_SWEEP, 4);

        // These are the incoming library button ids; only these five become features in
        // KiwikACFeatureList.
        sKwKeyId2SkyKeyId.put(53, SKY_KEY_MODE);
        sKwKeyId2SkyKeyId.put(57, SKY_KEY_POWER);
        sKwKeyId2SkyKeyId.put(54, SKY_KEY_SPEED);
        sKwKeyId2SkyKeyId.put(55, SKY_KEY_SWEEP);
        sKwKeyId2SkyKeyId.put(58, SKY_KEY_TEMP);

    }

    public static int getSkyKeyIdByKwkKeyId(int kwKeyId) {
        return sKwKeyId2SkyKeyId.get(kwKeyId, -1);
    }

    public static List<Object> getStatus(int skyKeyId) {
        return sSkyKeyId2Status.get(skyKeyId);
    }

    public static String getSkyKeyName(int skyKeyId) {
        return sSkyKeyId2Name.get(skyKeyId);
    }

    /**
     * SparseIntArray.get returns 0 for an unmapped key, which is the same button id as power.
     */
    public static int getKwBtnId(int skyKeyId) {
        return sSkyKeyId2KwBtnId.get(skyKeyId);
    }
}
