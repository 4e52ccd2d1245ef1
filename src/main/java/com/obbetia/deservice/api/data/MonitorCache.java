/*
 * Keeps device state that arrives as command/data string pairs in one static key-value map shared
 * by every caller. setData checks whether SRTDEVersion reports the new protocol and routes each
 * command name to a parser for that protocol. The parsers write values such as times, play type,
 * mute, sources, volume, MAC and version under string keys and update the instance's isPlaying
 * flag. Readers use get, getString, getInt and getType. Volume writes made through saveToCache
 * also notify the registered change listeners. requestVolumeData parses its own reply in a query
 * callback.
 */
package com.obbetia.deservice.api.data;

import android.text.TextUtils;
import android.util.Log;

import com.obbetia.deservice.Device;
import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef.SkyDEServiceInfoEnum;
import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.olddata.SkyData;
import com.obbetia.deservice.util.SKYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受到的信息都先存放在MonitorCache内
 *
 */
public class MonitorCache {
    private static final String TAG = "MonitorCache";
    public static final String KEY_MONITOR_MODE= "KEY_MONITOR_MODE";
    public static final String KEY_DEVICE_VERSION = "KEY_DEVICE_VERSION";
    public static final String KEY_DEVICE_MODEL = "KEY_DEVICE_MODEL";
    public static final String KEY_DEVICE_MAC = "KEY_DEVICE_MAC";
    public static final String KEY_VOLUME_VALUE = "volumeValue";
    private Device device = null;


    /**
     * Only volume writes reach listeners, because saveToCache notifies only for KEY_VOLUME_VALUE,
     * and the value arrives as its string form.
     */
    public interface OnMonitorCacheChangeListener{
        void onChanged(String key,String value);
    }

    /**
     * Created eagerly when the class loads, so getINSTANCE's null check does not normally fire,
     * and the static setData can use INSTANCE directly.
     */
    private static MonitorCache INSTANCE = new MonitorCache();
	/**
	 * Each key holds an Integer, a Boolean or a String depending on the parser that wrote it, and
	 * readers cast on read, so a key must keep the same value type.
	 */
	private static HashMap<String,Object> cache = new HashMap<String,Object>();
    /**
     * Instance flag set by the parsers. It can differ from the cache's "isPlaying" entry; for
     * example, a pause leaves this flag true but stores false in the cache.
     */
    private boolean isPlaying = false;
    private static List<OnMonitorCacheChangeListener> changeListenerList = new ArrayList<OnMonitorCacheChangeListener>();

	/**
	 * Logs only while INSTANCE is still null, that is, during static initialisation.
	 */
	private MonitorCache(){
        if (null == INSTANCE){
            SKYLog.i("create MonitorCache");
        }
    };
	public static MonitorCache getINSTANCE(){
		if (INSTANCE == null){
            synchronized (MonitorCache.class) {
                if (INSTANCE == null){
                    INSTANCE = new MonitorCache();
                }
            }
		}
		return INSTANCE;
	}
	/**
	 * Drops the message when cmd or data is empty. SKY_INFO_DONGLE_UPDATE is handled under both
	 * protocols, and unknown commands are ignored.
	 */
	public static void setData(String cmd, String data, String info) {
        if (TextUtils.isEmpty(cmd) || TextUtils.isEmpty(data)) {
            return;
        }

        if (SRTDEVersion.isNewVersion()) {
            Log.d(TAG, "new version ");
            if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_GET_PLAYDATA.toString())) {
                INSTANCE.handlePlayData(data);
            } else if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_GET_TIMEDATA.toString())) {
                INSTANCE.handleTimeData(data);
            } else if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_GET_RESOURCEDATA.toString())) {
                INSTANCE.handleResourceData(data);
            } else if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_GET_DGTV_SETTING.toString())) {
                INSTANCE.handleNewSettingData(data);
            } else if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_GET_VOLUME.toString())) {
                INSTANCE.handleVolumeData(data);
            } else if(SkyDEServiceInfoEnum.SKY_INFO_GET_UPGRADEDATA.toString().equals(cmd)) {
                handleNewUpgradedata(data);
            } else if(SkyDEServiceInfoEnum.SKY_INFO_DONGLE_UPDATE.toString().equals(cmd)){
                handleOldUpgradeData(data);
            }
        } else {
            Log.d(TAG, "old version ");
            if (cmd.equals(SkyDEServiceInfoEnum.SKY_SYSTEM_SETTING.toString())) {
                INSTANCE.handleOldSettingData(data);
            } else if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_PLAYER_STATE.toString())) {
                INSTANCE.handlePlayerStateForOld(data);
            } else if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_MEDIA_DATA.toString())) {
                INSTANCE.handleMediaDataForOld(data);
            } else if (cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_PLAYER_SEEK.toString())) {
                INSTANCE.handlePlayerSeekForOld(data);
            } else if(SkyDEServiceInfoEnum.SKY_INFO_DONGLE_UPDATE.toString().equals(cmd)){
                handleOldUpgradeData(data);
            }
        }
    }
    /**
     * Writes nothing to the cache. A parse failure returns early, and otherwise the method only
     * logs the parsed data and its "name" value.
     */
    private void handleMediaDataForOld(String data) {
        SkyData skyData = null;
        try {
            skyData = new SkyData(data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.d(TAG, "handlerMediaDataForOldVersion -> data = " + skyData);
        skyData.deserialize(skyData.toString());
        Log.d(TAG, "name -> " + skyData.getString("name"));
    }

    /**
     * Expects "cur/total", e.g. "30/120", which stores curTime 30 and totalTime 120 and sets
     * isPlaying. If either number fails to parse or the slash is missing, the exception is
     * swallowed and totalTime stays 0, so both keys reset to 0 and isPlaying is cleared.
     */
    private void handlePlayerSeekForOld(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] s = data.split("/");
            int curTime = 0;
            int totalTime = 0;
            try {
                curTime = Integer.valueOf(s[0]);
                totalTime = Integer.valueOf(s[1]);
                isPlaying = true;
            } catch (Exception e) {

            }

            if (totalTime <= 0) {
                cache.put("curTime", 0);
                cache.put("totalTime", 0);
                isPlaying = false;
            } else {
                // A current time past the total is only logged and is still stored.
                if (curTime > totalTime) {
                    Log.e(TAG, "curTime > TotalTime");
                }
                cache.put("curTime", curTime);
                cache.put("totalTime", totalTime);
            }
        }
    }

    /**
     * Maps three state strings onto the cache's isPlaying/isPausing pair. Pause keeps the instance
     * flag true, and any other string leaves all state unchanged.
     */
    private void handlePlayerStateForOld(String data) {
        if (data.equals("SKYPLAYER_STATE_STOPPED")) {
            isPlaying = false;
            cache.put("isPlaying", false);
            cache.put("isPausing", false);
        } else if (data.equals("SKYPLAYER_STATE_PLAYING")) {
            cache.put("isPlaying", true);
            cache.put("isPausing", false);
            isPlaying = true;
        } else if (data.equals("SKYPLAYER_STATE_PAUSE")) {
            cache.put("isPlaying", false);
            cache.put("isPausing", true);
            isPlaying = true;
        }
    }

    /**
     * Also called from requestVolumeData's callback. Integer.MIN_VALUE is treated as "no value"
     * and stored as 0. The value goes through saveToCache so that listeners are notified.
     */
    final void handleVolumeData(String data){
        SRTDEData srtData = new SRTDEData(data);
        try {
            int volume = srtData.getIntValue(KEY_VOLUME_VALUE);
            if (volume == Integer.MIN_VALUE) {
                volume = 0;
            }
            saveToCache(KEY_VOLUME_VALUE,volume);
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
    }

    /**
     * The value of SKY_CFG_TV_ENUM_PRODUCT_MODEL is itself serialised data, and its "current"
     * entry is the model. An empty model keeps the previously cached one.
     */
    private void handleNewSettingData(String data) {
        SRTDEData d = new SRTDEData(data);
        String s = d.getStringValue("SKY_CFG_TV_ENUM_PRODUCT_MODEL");
        SRTDEData model = new SRTDEData(s);
        String current = model.getStringValue("current");
        if (!TextUtils.isEmpty(current)) {
            cache.put(KEY_DEVICE_MODEL, current);
        }
    }

    /**
     * Volume and mute each arrive as nested SkyData whose "current" entry holds the setting.
     */
    private void handleOldSettingData(String data) {
        SkyData skyData = new SkyData(data);
        String s = skyData.getString("SKY_CFG_TV_VOLUME");
        if (!TextUtils.isEmpty(s)) {
            SkyData volume = new SkyData(s);
            Log.d(TAG, "volume:" + volume.getInt("current"));
            // Uses saveToCache rather than cache.put so that volume listeners fire.
            saveToCache("volumeValue",volume.getInt("current"));
        }
        s = skyData.getString("SKY_CFG_TV_AUDIO_MUTE");
        if (!TextUtils.isEmpty(s)) {
            // Reuses skyData for the nested mute data, which is safe because the outer data is not
            // read after this point.
            skyData = new SkyData(s);
            String currentSurround = skyData.getString("current");
            Log.d(TAG, "currentSurround:" + currentSurround);
            // A null value means not muted, OFF_MODE means false and ON_MODE means true. Any other
            // value keeps the previous isMute.
            if (null == currentSurround) {
                cache.put("isMute", false);
            } else {
                if (currentSurround.equals("SKY_CFG_TV_OFF_MODE"))
                    cache.put("isMute", false);
                if (currentSurround.equals("SKY_CFG_TV_ON_MODE"))
                    cache.put("isMute", true);
            }

        }
    }

    /**
     * Each field has its own try so that a failure on one still lets the other be stored.
     */
    private void handleResourceData(String data) {
        SRTDEData srtData = new SRTDEData(data);
        try {
            cache.put("resourceName", srtData.getStringValue("resourceName"));
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
        try {
            cache.put("resourceUrl", srtData.getStringValue("resourceUrl"));
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
    }

    /**
     * isPlaying is set as soon as curTime is read without an exception, even when the read value
     * maps to 0.
     */
    private void handleTimeData(String data) {
        SRTDEData srtData = new SRTDEData(data);
        try {
            int curTime = srtData.getIntValue("curTime");
            if(curTime== Integer.MIN_VALUE)
                curTime = 0;
            cache.put("curTime", curTime);
            isPlaying = true;
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
        try {
            int totalTime = srtData.getIntValue("totalTime");
            if(totalTime == Integer.MIN_VALUE)
                totalTime = 0;
            cache.put("totalTime", totalTime);
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }

    }

    /**
     * Every field is read in its own try block, so a bad or missing field only affects its own
     * key, and most failures store a default.
     */
    private void handlePlayData(String data) {
        SRTDEData srtData = new SRTDEData(data);
        int type = -1;
        try {
            type = srtData.getIntValue("type");
            // Integer.MIN_VALUE counts as missing and becomes -1, the "no play type" value that
            // getType also returns.
            if(type==Integer.MIN_VALUE){type = -1;}
            if(type != -1){
                isPlaying = true;
            }
            cache.put(KEY_MONITOR_MODE, type);
            if(type==-1) isPlaying = false;
        }catch (Exception e){
            e.printStackTrace();;
            type = -1;
            cache.put(KEY_MONITOR_MODE,-1);
            isPlaying = false;
        }finally {
            if(type==-1)
                isPlaying = false;
        }
        try {
            int curTime = srtData.getIntValue("curTime");
            if(curTime== Integer.MIN_VALUE)
                curTime = 0;
            cache.put("curTime", curTime);
        }catch (Exception e){
            e.printStackTrace();;
            cache.put("curTime", 0);
        }finally {
        }
        try {
            int totalTime = srtData.getIntValue("totalTime");
            if(totalTime == Integer.MIN_VALUE)
                totalTime = 0;
            cache.put("totalTime", totalTime);
        }catch (Exception e){
            e.printStackTrace();;
            cache.put("totalTime",0);
        }finally {
        }
        try {
            boolean isMute = srtData.getBooleanValue("isMute");
            cache.put("isMute", isMute);
        }catch (Exception e){
            e.printStackTrace();;
            cache.put("isMute", false);
        }finally {
        }
        try {
            boolean isPausing = srtData.getBooleanValue("isPausing");
            cache.put("isPausing", isPausing);
        }catch (Exception e){
            e.printStackTrace();;
            cache.put("isPausing", false);
            isPlaying = true;
        }finally {
        }
        // This block decides the final isPlaying flag: it takes the message's value, or true if
        // the read throws, and it overrides whatever the type and isPausing steps set earlier.
        try {
            isPlaying = srtData.getBooleanValue("isPlaying");
            cache.put("isPlaying", isPlaying);
        }catch (Exception e){
            e.printStackTrace();;
            cache.put("isPlaying", true);
            isPlaying = true;
        }finally {
        }
        try {
            String displayMode = srtData.getStringValue("displayMode");
            // displayMode is nested data. Its "current" value is always stored, but the DISPLAY_*
            // keys are only written when present and are never removed, so earlier values can
            // remain.
            SRTDEData srtDEData = new SRTDEData(displayMode);
            cache.put("currentDisplayMode", srtDEData.getStringValue("current"));
            if (srtDEData.hasValue("DISPLAY_ORIGIN")) {
                cache.put("DISPLAY_ORIGIN", srtDEData.getStringValue("DISPLAY_ORIGIN"));
            }
            if (srtDEData.hasValue("DISPLAY_169")) {
                cache.put("DISPLAY_169", srtDEData.getStringValue("DISPLAY_169"));
            }
            if (srtDEData.hasValue("DISPLAY_43")) {
                cache.put("DISPLAY_43", srtDEData.getStringValue("DISPLAY_43"));
            }
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
        try {
            String currentResource = srtData.getStringValue("currentResource");
            cache.put("currentResource", currentResource);
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
        try {
            String sourceList = srtData.getStringValue("sourceList");
            // Clears the three known source keys before adding the new list. Each listed name is
            // stored under itself, e.g. "SOURCE_HD:SOURCE_SD" puts SOURCE_HD→"SOURCE_HD" and
            // SOURCE_SD→"SOURCE_SD", so callers test for presence. If reading sourceList throws,
            // the old keys stay.
            cache.remove("SOURCE_UD");
            cache.remove("SOURCE_HD");
            cache.remove("SOURCE_SD");
            // An empty list leaves the source keys cleared.
            if (!TextUtils.isEmpty(sourceList)) {
                String[] list = sourceList.split(":");
                for (String s : list) {
                    cache.put(s, s);
                }
            }
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
        try {
            int sourceCount = srtData.getIntValue("sourceCount");
            if(sourceCount == Integer.MIN_VALUE)
                sourceCount = 0;
            cache.put("sourceCount", sourceCount);
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }

        try {
            int volume = srtData.getIntValue(KEY_VOLUME_VALUE);
            if(volume == Integer.MIN_VALUE)
                volume = 0;
            // Goes through saveToCache, so every play-data message notifies volume listeners.
            saveToCache(KEY_VOLUME_VALUE,volume);
        }catch (Exception e){
            e.printStackTrace();;
        }finally {
        }
    }

    /**
     * Expects JSON with "mac" and "version". optString yields "" for a missing key, so a missing
     * field overwrites the cached value with an empty string. Unparseable JSON leaves the cache
     * unchanged.
     */
    private static void handleNewUpgradedata(String data) {
        if(TextUtils.isEmpty(data)) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonObject != null){
            String mac = jsonObject.optString("mac");
            String version = jsonObject.optString("version");
            cache.put(KEY_DEVICE_MAC,mac);
            cache.put(KEY_DEVICE_VERSION,version);
        }
    }

    private static void handlerA55Mac(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            String mac = jsonObject.optString("mac");
            cache.put(KEY_DEVICE_MAC,mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as the new-protocol upgrade handler, but this one checks only for null; an
     * empty string makes JSONObject throw, which is caught.
     */
    private static void handleOldUpgradeData(String data) {
        if(data==null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonObject != null){
            String mac = jsonObject.optString("mac");
            String version = jsonObject.optString("version");
            cache.put(KEY_DEVICE_MAC,mac);
            cache.put(KEY_DEVICE_VERSION,version);
        }
    }

	public void requrestSettingData(){
		SKYDeviceController.sharedDevicesController().getSystemManager().querySystemSettingInfo();
	}
    public void requestPlayData(){
        SKYDeviceController.sharedDevicesController().getMediaManager().queryPlayerStatues();
    }
    private void requestResourceData(){
        if(SRTDEVersion.getDEVersion().equals("NEW")){
            SKYDeviceController.sharedDevicesController().getMediaManager().queryResourceData();
        }
    }
    public void requestVolumeData(){
        // Queries only when the version string is exactly "NEW". The reply is parsed only when its
        // command matches the volume query.
        if(SRTDEVersion.getDEVersion().equals("NEW")){
            SKYDeviceController.sharedDevicesController().getSystemManager().executeQueryCommand(SkyDEServiceInfoEnum.SKY_INFO_GET_VOLUME.toString(),
                    new SRTAPIManagerBase.OnQueryListener() {
                        @Override
                        public void onReceive(String cmd, String data) {
                            if(cmd.equals(SkyDEServiceInfoEnum.SKY_INFO_GET_VOLUME.toString())){
                                handleVolumeData(data);
                            }
                        }
                    });
        }
    }
	/**
	 * 返回缓存中的播放类型（KEY_MONITOR_MODE），没有时返回 -1
	 */
	public int getType(){
		// Assumes an Integer is stored under KEY_MONITOR_MODE. Returns -1 when the key is absent.
		if(!cache.containsKey(KEY_MONITOR_MODE)) return -1;
		return (Integer)cache.get(KEY_MONITOR_MODE);
		
	}
	
	/**
	 * Duplicates, by equals, are not added. The list is static and the class has no way to remove
	 * a listener, so a registered listener is called on every later volume write.
	 */
	public void setOnChangeListener(OnMonitorCacheChangeListener listener){
        if(!changeListenerList.contains(listener)) {
            changeListenerList.add(listener);
        }
	}
	
	/**
	 * Empties only the map; the isPlaying flag and the listeners are kept.
	 */
	public static void clear(){
		cache.clear();
	}
	
	/**
	 * Listeners run synchronously on the caller's thread and receive value+"", e.g. Integer 5
	 * becomes "5".
	 */
	public void saveToCache(String key,Object value){
		cache.put(key, value);
        if(key.equals(KEY_VOLUME_VALUE)){
            for (OnMonitorCacheChangeListener listener:changeListenerList){
                listener.onChanged(KEY_VOLUME_VALUE,value+"");
            }
        }
	}
	public Object get(String key){
		return cache.get(key);
	}

    /**
     * Returns the instance flag, not the cache's "isPlaying" entry.
     */
    public boolean isPlaying(){
        return this.isPlaying;
    }

    public void setIsPlaying(){
         isPlaying = true;
    }
    public void setNotPlaying(){
        isPlaying = false;
    }

    /**
     * A missing or null value gives "unknown". A non-String value, such as an Integer time, makes
     * the cast throw.
     */
    public static String getString(String key){
        return cache.get(key) == null ? "unknown" : (String)cache.get(key);
    }
    public static String getString(String key,String defaultValue){
        return cache.get(key) != null ? (String)cache.get(key) : defaultValue;
    }

    /**
     * A missing key unboxes null and a non-Integer value fails the cast; the exception is
     * swallowed in both cases and defaultValue is returned.
     */
    public int getInt(String key, int defaultValue) {
        int val = defaultValue;
        Object o = cache.get(key);
        try {
            val = (Integer) o;
        } catch (Exception e) {
        }
        return val;
    }
}
