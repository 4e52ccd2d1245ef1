/*
 * Builds a device description from JSON whose keyCodes list holds mode, power and temperature
 * features; each element's subclass is picked from its keyName label. After parsing, init gives
 * every feature its starting state and links the mode feature to the temperature feature, so a
 * mode change swaps the temperature choices. toJSON writes the object back with the same type
 * mapping. testFeature and main drive the features by hand and log each status and raw code.
 */
package com.quaritra.iot.data.air;

import com.quaritra.iot.api.base.FeatureListAble;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.util.InputStreamUtils;
import com.quaritra.iot.util.Logger;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class DeviceAir implements FeatureListAble<FeatureAir> {

    @Expose
    NamableList<FeatureAir> keyCodes;

    @Expose
    private Integer id;

    @Expose
    Integer score;

    @Expose
    String serialnumber;

    @Expose
    private String brand;

    @Expose
    private Boolean special;

    public boolean isSpecial() {
        return special == null ? false : special;
    }

    /**
     * Each keyCodes element is matched to a subclass by the text of its keyName field, and toJSON
     * writes that field back, so a round trip keeps the types; every element needs one of the
     * three registered labels.
     */
    public static GsonBuilder addGsonBuilder(GsonBuilder builder) {

        RuntimeTypeAdapterFactory<FeatureAir> adapter = RuntimeTypeAdapterFactory.of(FeatureAir.class, "keyName")
                .registerSubtype(
                        FeatureAirMode.class, "模式")
                .registerSubtype(FeatureAirPower.class, "开关")
                .registerSubtype(FeatureAirTemperature.class, "温度加");

        return builder.registerTypeAdapterFactory(adapter);
    }

    public static DeviceAir toRDeviceAir(String json) {

        GsonBuilder builder = new GsonBuilder();

        builder = addGsonBuilder(builder);

        Gson gson = builder.create();

        DeviceAir keys = gson.fromJson(json, DeviceAir.class);

        init(keys);

        return keys;
    }

    /**
     * Both linked features are initialized before the first link, whichever order they appear in,
     * because setListener at once reads the mode's status2mode and currentStatus, which init sets
     * up.
     */
    private static void init(DeviceAir keys) {
        NamableList<FeatureAir> features = keys.getFeatures();
        FeatureAirMode mode = null;
        FeatureAirTemperature temperature = null;
        for (FeatureAir featureAir : features) {
            // 41: 模式键, 67: 温度键
            if (featureAir.keyIndx == 41) {
                mode = ((FeatureAirMode) featureAir);
            } else if (featureAir.keyIndx == 67) {
                temperature = ((FeatureAirTemperature) featureAir);
            }
            featureAir.init();
            // Once both keys are found, this runs again on each later element, and every call
            // pushes the current mode to the temperature feature again. If either key is missing,
            // the temperature feature never gets a mode and stays untoggleable.
            if (mode != null && temperature != null) {
                mode.setListener(temperature);
            }
        }
    }

    public static DeviceAir toRDeviceAir(InputStream inputStream) throws IOException {

        String jsonData = InputStreamUtils.InputStreamTOString(inputStream);

        return toRDeviceAir(jsonData);
    }

    @Override
    public NamableList<FeatureAir> getFeatures() {
        return keyCodes;
    }

    @Override
    public String toJSON() {

        GsonBuilder builder = new GsonBuilder();
        builder = addGsonBuilder(builder);

        Gson gson = builder.create();

        return gson.toJson(this, DeviceAir.class);
    }


    public String getDisplayName() {
        return this.brand;
    }

    public Integer getIndex() {
        return this.id;
    }

    /**
     * A missing score is stored as 0 on first read.
     */
    public Integer getScore() {
        if (this.score == null) {
            this.score = 0;
        }
        return this.score;
    }

    public static DeviceAir toRDeviceAir(FileReader fr) {
        GsonBuilder builder = new GsonBuilder();

        builder = addGsonBuilder(builder);

        Gson gson = builder.create();

        DeviceAir keys = gson.fromJson(fr, DeviceAir.class);
        init(keys);
        return keys;
    }

    /**
     * For each feature, logs its name and status, toggles once, then logs the new status and the
     * raw values returned; a feature with no status or no values is logged and skipped.
     */
    private static void testFeature(NamableList<FeatureAir> features) {
        for (FeatureAir featureAir : features) {
            String tip = "";
            tip = featureAir.getDisplayName() + ": ";
            Object currentStatus = featureAir.getCurrentStatus();
            if (currentStatus == null) {
                Logger.i(tip);
                continue;
            }
            tip += currentStatus.toString();
            Logger.i(tip);

            short[] infraredValues = (short[]) featureAir.toggle();

            tip = featureAir.getDisplayName() + ": ";
            currentStatus = featureAir.getCurrentStatus();
            if (currentStatus == null) {
                Logger.i(tip);
                continue;
            }
            tip += currentStatus.toString();
            Logger.i(tip);
            Logger.i(currentStatus.toString());
            if (infraredValues == null) {
                Logger.i();
                continue;
            }
            tip = "";
            for (short s : infraredValues) {
                tip += " " + s;
            }
            Logger.i(tip);
            Logger.i();
            Logger.i();
        }
    }

    /**
     * Calling testFeature nine times moves each feature's status forward nine steps, wrapping at
     * its status count.
     */
    public static void main(String[] args) throws FileNotFoundException {
        FileReader fr = new FileReader("C:\\workspace\\projects\\IRKey\\data\\out.txt");
        DeviceAir toRDeviceAir = toRDeviceAir(fr);
        NamableList<FeatureAir> features = toRDeviceAir.getFeatures();
        testFeature(features);
        testFeature(features);
        testFeature(features);
        testFeature(features);
        testFeature(features);
        testFeature(features);
        testFeature(features);
        testFeature(features);
        testFeature(features);
    }

}
