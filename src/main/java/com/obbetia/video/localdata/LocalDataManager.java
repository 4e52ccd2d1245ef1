/*
 * Keeps six maps in SharedPreferencesUtil, one under each of its keys, and pushes three of them to
 * the server. Each save reads the stored map, merges the new entries over it and writes the whole
 * map back. Each clear writes an empty string, which the getters then report as null. The three
 * sync methods build a comma-separated id list from a stored map and post it. They hand a callback
 * this manager so the map is cleared only on a successful reply.
 */
package com.obbetia.video.localdata;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.local.LocalApproval;
import com.obbetia.video.data.local.LocalTread;

import java.util.HashMap;
import java.util.Map;

public class LocalDataManager {

    /**
     * Created lazily by getInstance under a double-checked lock, so only the first caller
     * constructs it.
     */
    private static LocalDataManager instance;
    public static LocalDataManager getInstance(){
        if(instance == null){
            synchronized (LocalDataManager.class){
                if(instance == null){
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Not public, so code outside the package and subclasses obtains the shared instance through
     * getInstance.
     */
    protected LocalDataManager() {}

    /**
     * Returns null when nothing is stored, after a clear, or when the stored value can't be read
     * back, because getMap swallows read errors.
     */
    public Map<Integer, LocalApproval> getApprovalMap(Context context) {
        return SharedPreferencesUtil.getMap(context,SharedPreferencesUtil.KEY_APPROVAL);
    }

    /**
     * Read-merge-write: entries in map replace stored ones with the same key and the rest are
     * kept. For example, stored {1:a, 2:b} plus {2:c} becomes {1:a, 2:c}.
     */
    public void saveApprovalMap(Context context,Map<Integer, LocalApproval> map){
        Map<Integer, LocalApproval> storedMap = getApprovalMap(context);
        if(storedMap == null){
            storedMap =  new HashMap<Integer, LocalApproval>();
        }
        storedMap.putAll(map);
        SharedPreferencesUtil.putMap(context,SharedPreferencesUtil.KEY_APPROVAL,storedMap);
    }
    /**
     * Writing "" is enough, because getObject treats an empty string as no value and the getter
     * then returns null.
     */
    public void clearApproval(Context context){
        SharedPreferencesUtil.putString(context,SharedPreferencesUtil.KEY_APPROVAL,"");
    }

    public Map<Integer, LocalTread> getTreadMap(Context context) {
        return SharedPreferencesUtil.getMap(context,SharedPreferencesUtil.KEY_TREAD);
    }
    /**
     * Same merge as saveApprovalMap, under the tread key.
     */
    public void saveTreadMap(Context context,Map<Integer, LocalTread> map){
        Map<Integer, LocalTread> storedMap = getTreadMap(context);
        if(storedMap == null){
            storedMap = new HashMap<Integer, LocalTread>();
        }
        storedMap.putAll(map);
        SharedPreferencesUtil.putMap(context,SharedPreferencesUtil.KEY_TREAD,storedMap);
    }
    public void clearTread(Context context){
        SharedPreferencesUtil.putString(context,SharedPreferencesUtil.KEY_TREAD,"");
    }

    public Map<Integer, Video> getHistoryMap(Context context) {
        return SharedPreferencesUtil.getMap(context,SharedPreferencesUtil.KEY_HISTORY);
    }
    /**
     * Same merge as saveApprovalMap; history entries are keyed by Integer, like the short-video
     * collect map.
     */
    public void saveHistoryMap(Context context,Map<Integer, Video> map){
        Map<Integer, Video> storedMap = getHistoryMap(context);
        if(storedMap == null){
            storedMap = new HashMap<Integer, Video>();
        }
        storedMap.putAll(map);
        SharedPreferencesUtil.putMap(context,SharedPreferencesUtil.KEY_HISTORY,storedMap);
    }
    public void clearHistory(Context context){
        SharedPreferencesUtil.putString(context,SharedPreferencesUtil.KEY_HISTORY,"");
    }

    public Map<Integer, Video> getCollectMap(Context context) {
        return SharedPreferencesUtil.getMap(context,SharedPreferencesUtil.KEY_COLLECT);
    }
    public void saveCollectMap(Context context,Map<Integer, Video> map){
        Map<Integer, Video> storedMap = getCollectMap(context);
        if(storedMap == null){
            storedMap = new HashMap<Integer, Video>();
        }
        storedMap.putAll(map);
        SharedPreferencesUtil.putMap(context,SharedPreferencesUtil.KEY_COLLECT,storedMap);
    }
    /**
     * Package-private and final so the callbacks in this package can clear the store after a
     * successful sync.
     */
    final void clearCollect(Context context){
        SharedPreferencesUtil.putString(context,SharedPreferencesUtil.KEY_COLLECT,"");
    }
    /**遍历本地存储的收藏短视频，找出收藏状态为1，并把videoId保存起来，传给服务器,成功则清除本地存储*/
    public void syncCollectVideos(final Context context){
        // Only videos whose collectState is 1 are sent, and their order follows the stored map's
        // iteration.
        Map<Integer, Video> mapCollect = getCollectMap(context);
        String videoIds = "";
        if(mapCollect != null){
            for (Map.Entry<Integer, Video> entry : mapCollect.entrySet()){
                Video video = entry.getValue();
                if(video != null && video.collectState ==  1){
                    videoIds = videoIds + video.videoId + ",";
                }
            }
            // Drops the trailing comma: videos 5 and 9 build "5,9," and end as "5,9".
            if(videoIds.length() > 0){
                videoIds = videoIds.substring(0, videoIds.length() - 1);
            }
        }
        // The request is sent even when nothing is stored or no video qualifies; videoIds is then
        // "".
        ParamsBuilder paramsBuilder = new ParamsBuilder("https://videoapi.video-service.example/users/collectVideo.jss");
        paramsBuilder.addParam("videoIds",videoIds);
        paramsBuilder.addParam("type",1);
        String url = paramsBuilder.buildUrl();
        DebugLog.debug("LocalDataManager","collectVideo,url:" + url);
        // The callback, not this method, clears the local map, and only on a "200" reply.
        ApiClient.postFormNoParams(url,new CollectVideoCallback(this,context));
    }

    public Map<Integer, UserInfo> getAttentionMap(Context context) {
        return SharedPreferencesUtil.getMap(context,SharedPreferencesUtil.KEY_ATTENTION);
    }
    public void saveAttentionMap(Context context,Map<Integer, UserInfo> map){
        Map<Integer, UserInfo> storedMap = getAttentionMap(context);
        if(storedMap == null){
            storedMap = new HashMap<Integer, UserInfo>();
        }
        storedMap.putAll(map);
        SharedPreferencesUtil.putMap(context,SharedPreferencesUtil.KEY_ATTENTION,storedMap);
    }
    public void clearAttention(Context context){
        SharedPreferencesUtil.putString(context,SharedPreferencesUtil.KEY_ATTENTION,"");
    }
    /**
     * Unlike the collect syncs, every user with a non-empty userId is sent, with no state check.
     * The ids go in attentionUserIds, and FollowStateCallback clears the map on success.
     */
    public void syncAttentionUsers(final Context context){
        Map<Integer, UserInfo> mapMemberAttention = getAttentionMap(context);
        String attentionIds = "";
        if(mapMemberAttention != null){
            for (Map.Entry<Integer, UserInfo> entry : mapMemberAttention.entrySet()){
                UserInfo userInfo = entry.getValue();
                if(userInfo != null && !TextUtils.isEmpty(userInfo.userId)){
                    attentionIds = attentionIds + userInfo.userId + ",";
                }
            }
            if(attentionIds.length() > 0){
                attentionIds = attentionIds.substring(0, attentionIds.length() - 1);
            }
        }
        ParamsBuilder paramsBuilder = new ParamsBuilder("https://videoapi.video-service.example/users/attentionUser.jss");
        paramsBuilder.addParam("attentionUserIds",attentionIds);
        paramsBuilder.addParam("type",1);
        String url = paramsBuilder.buildUrl();
        Log.d("LocalDataManager", "url: " + url);
        ApiClient.postFormNoParams(url,new FollowStateCallback(this,context));
    }

    /**
     * Keyed by String, while the other maps use Integer keys.
     */
    public Map<String, Video> getLongVideoCollectMap(Context context) {
        return SharedPreferencesUtil.getMap(context,SharedPreferencesUtil.KEY_LONG_VIDEO_COLLECT);
    }
    public void saveLongVideoCollectMap(Context context,Map<String, Video> map){
        Map<String, Video> storedMap = getLongVideoCollectMap(context);
        if(storedMap == null){
            storedMap = new HashMap<String, Video>();
        }
        storedMap.putAll(map);
        SharedPreferencesUtil.putMap(context,SharedPreferencesUtil.KEY_LONG_VIDEO_COLLECT,storedMap);
    }
    /**
     * Same access as clearCollect, so LongVideoCollectCallback can call it.
     */
    final void clearLongVideoCollect(Context context){
        SharedPreferencesUtil.putString(context,SharedPreferencesUtil.KEY_LONG_VIDEO_COLLECT,"");
    }
    /**遍历本地存储的收藏长视频，找出收藏状态为1，并把episodesId保存起来，传给服务器,成功则清除本地存储*/
    public void syncLongVideoCollect(final Context context){
        // Same flow as syncCollectVideos, but it sends episodesId values under videoEpisodesIds,
        // adds videoType 1 and reports to LongVideoCollectCallback.
        Map<String, Video> mapCollect = getLongVideoCollectMap(context);
        String episodesIds = "";
        if(mapCollect != null){
            for (Map.Entry<String, Video> entry : mapCollect.entrySet()){
                Video long_video = entry.getValue();
                if(long_video != null && long_video.collectState ==  1){
                    episodesIds = episodesIds + long_video.episodesId + ",";
                }
            }
            if(episodesIds.length() > 0){
                episodesIds = episodesIds.substring(0, episodesIds.length() - 1);
            }
        }
        ParamsBuilder paramsBuilder = new ParamsBuilder("https://videoapi.video-service.example/users/collectVideo.jss");
        paramsBuilder.addParam("videoEpisodesIds",episodesIds);
        paramsBuilder.addParam("videoType",1);
        paramsBuilder.addParam("type",1);
        String url = paramsBuilder.buildUrl();
        DebugLog.debug("LocalDataManager","collectVideo,url:" + url);
        ApiClient.postFormNoParams(url,new LongVideoCollectCallback(this,context));
    }

}
