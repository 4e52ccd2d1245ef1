/*
 * Builds play requests for images, music, video, live streams and online sources and sends them as
 * command strings through the inherited executeCommand, picking one of two payload formats. When
 * SRTDEVersion reports the "NEW" service, the public push methods funnel into newPushMedia, which
 * fills an SRTDEData key/value set for SKY_COMMAND_PLAYER_PLAY. Otherwise pushMedia reads the
 * current device's type, maps the media kind to a TV or dongle SKY_MEDIA_TYPE, and oldPushMedia
 * sends a SkyMediaItem with SKY_COMMAND_CALL_PLAYER. Query methods send info commands, and replies
 * come back through onReceiveQueryInfo to listeners looked up by command name.
 */
package com.obbetia.deservice.api;

import android.util.Log;

import com.obbetia.deservice.Device;
import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.api.def.SKYDeviceType;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;
import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.olddata.SKY_MEDIA_TYPE;
import com.obbetia.deservice.olddata.SkyMediaItem;
import com.obbetia.deservice.olddata.SkyMediaParseStatus;
import com.obbetia.deservice.olddata.SkyMediaType;

import java.util.List;

import org.json.JSONObject;

public class SKYMediaManager extends SRTAPIManagerBase{
	
	/**
	 * Passed as the isLiveTelecast argument for live pushes; it ends up in the "extra" field of
	 * the new video payload or in SkyMediaItem.extra on the old path.
	 */
	private static final String MEDIA_SOURCE_LIVE_TELECAST = "-2";
	/**
	 * The isLiveTelecast value used for every non-live convenience push.
	 */
	private static final String MEDIA_SOURCE_OTHER = "1";
	
	public static enum MEDIA_TYPE { MEDIA_TYPE_IMAGE, MEDIA_TYPE_MUSIC, MEDIA_TYPE_VIDEO, MEDIA_TYPE_LIVE, MEDIA_TYPE_ONLINE};
	
	/**
	 * Notifications are ignored by this manager; only query replies are handled.
	 */
	@Override
	public void onReceiveNotifyInfo(String clientId, String cmd, String args) {
		
	}

	@Override
	public void onReceiveQueryInfo(String clientId, String cmd, String args) {
		// Replies are routed by the command string alone, so clientId is not used and a reply with
		// no listener under that command is dropped.
		OnQueryListener queryListener = mQueryListenerMap.get(cmd);
		if (queryListener != null) {
			queryListener.onReceive(cmd, args);
		}
	}

	public SKYMediaManager(){
	}
	
	public SKYMediaManager(boolean withnotify){
		super(withnotify);
	}
	
	private APICallResult callsuccess = new APICallResult(RESULTTYPE.API_CALL_SUCCESS, "");
	
	/**
	 * PUSH AUDIO
	 * @param loadurl　往播放器去请求的url : 文件的url
	 */
	public void pushMusic(String preurl,String loadurl){
		// The value passed as preurl is sent as the item's name in both payload formats, not as a
		// preview URL.
		pushMedia("", MEDIA_SOURCE_OTHER, MEDIA_TYPE.MEDIA_TYPE_MUSIC, preurl, loadurl,"", 0, 0);
	}
	
	/**
	 * PUSH IMAGE
	 * @param loadurl　往播放器去请求的url : 文件的url
	 */
	public void pushImage(String preurl,String loadurl){
		pushMedia("", MEDIA_SOURCE_OTHER, MEDIA_TYPE.MEDIA_TYPE_IMAGE, preurl, loadurl,"", 0, 0);
	}
	
	/**
	 * PUSH VIDEO
	 * @param loadurl　往播放器去请求的url : 文件的url
	 */
	public void pushVideo(String preurl,String loadurl){
		pushMedia("", MEDIA_SOURCE_OTHER, MEDIA_TYPE.MEDIA_TYPE_VIDEO, preurl, loadurl,"", 0, 0);
	}
	
	/**
	 * PUSH source
	 * @param source : 视频所属视频源
	 * @param firstLoadUrl　往播放器去请求的url : 文件的url
	 */
	public void pushOnlineSource(String source, String preurl,String firstLoadUrl,
			String userId, long cdeLevel,int startPosition, String mediaId, String childId){
		// cdeLevel is passed in the historyId position, so it is sent under the "historyId" key on
		// the new path; the childId argument fills the urlId slot, which newPushMedia sends as
		// "childId".
		pushMedia(source, MEDIA_SOURCE_OTHER, MEDIA_TYPE.MEDIA_TYPE_ONLINE, preurl,firstLoadUrl,userId, cdeLevel, startPosition, mediaId, childId, null);
	}
	
	/**
	 * PUSH LIVE
	 * @param loadurl　往播放器去请求的url : 文件的url
	 */
	public void pushLive(String preurl,String loadurl){
		pushMedia("", MEDIA_SOURCE_LIVE_TELECAST, MEDIA_TYPE.MEDIA_TYPE_LIVE, preurl, loadurl,"", 0, 0);
	}
	
	/**
	 * Always sends the new-format payload, whatever the service version or device type.
	 */
	public void pushLive(String mediaID, String cameraName, String preurl, List<String> urlList){
		SRTDEData mData = new SRTDEData();
		mData.addValue("mediaType", SkyMediaType.MEDIA_LIVE.toString());
		mData.addValue("preUrl", "null");
		// 去掉直播地址结尾的?skyworthneedparse
		String loadUrl = (preurl.endsWith("?skyworthneedparse")
				? preurl.substring(0, preurl.indexOf("?skyworthneedparse")) : preurl);
		mData.addValue("url", loadUrl);
		mData.addValue("name", cameraName);
		mData.addValue("mediaID", mediaID);
		// A null list is sent as an empty string, so the "urlList" key is always present.
		if (null != urlList) {
			mData.addValue("urlList", urlList);
		} else {
			mData.addValue("urlList", "");
		}
		// Parse status travels as the enum's ordinal written as a decimal string, as in every
		// payload built here.
		mData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_PARSED.ordinal()));
		Log.i("hq", "data.toString()="+mData.toString());
		executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), mData.toString());
	}
	
	/**
	 * Short form that sends an empty user id, history id 0, empty media and url ids and no
	 * third-party JSON.
	 */
	public void pushMedia(String source,String isLiveTelecast, MEDIA_TYPE type, String preurl,String loadurl,int startPosition){
		pushMedia(source, isLiveTelecast, type, preurl, loadurl,"", 0, startPosition, "", "", null);
	}
	
	public void pushMedia(String source,String isLiveTelecast, MEDIA_TYPE type, String preurl,String loadurl,String userId,
			long historyId,int startPosition){
		pushMedia(source, isLiveTelecast, type, preurl, loadurl,userId, historyId, startPosition, "", "", null);
	}
	
	/**
	 * The old path uses only isLiveTelecast, type, preurl and loadurl; source, userId, historyId,
	 * startPosition, mediaId, urlId and jsonObject reach the player only through newPushMedia.
	 */
	public void pushMedia(String source,String isLiveTelecast, MEDIA_TYPE type, String preurl,String loadurl,String userId,
			long historyId,int startPosition, String mediaId, String urlId, JSONObject jsonObject){
		// Read before the version check, so it is fetched even when the new path does not use it.
		Device mDevice = mDeviceController.getCurrentDevice();
		if (SRTDEVersion.getDEVersion().equals("NEW")){
			newPushMedia(source, isLiveTelecast, type, preurl, loadurl,userId, historyId, startPosition, mediaId, urlId, jsonObject);
			return;
		}
		
		// Device type 0 is handled as a TV and types 1 and 2 as dongles; any other value sends
		// nothing.
		switch(SKYDeviceType.getDeviceType(mDevice)){
		case 0:
			// 电视
			oldPushMediaToTv(isLiveTelecast,type,preurl,loadurl);
			break;
		case 1:
		case 2:
			// dongle
			oldPushMediaToDongle(isLiveTelecast,type,preurl,loadurl);
			break;
		default:
			break;
		}
	}
	
	public void queryPlayerStatues(){
		// Uses isNewVersion here while queryPlayData compares getDEVersion() with "NEW"; both pick
		// the play-data info query on the new service and the dongle-info command otherwise.
		if (SRTDEVersion.isNewVersion()){
			executeQueryCommand(SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_PLAYDATA.toString());
		}else{
			executeQueryCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_GET_DONGLEINFO.toString());
		}
	}
	
	/**
	 * 从cde获取播放数据，适用新服务框架
	 */
	public void queryResourceData(){
		if (SRTDEVersion.isNewVersion()){
			executeQueryCommand(SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_RESOURCEDATA.toString());
		}else{
			// On the old service no command is sent; only a console message is printed.
			System.out.println("skyRequestSourceData() is not supported in this version.");
		}
	}
	
	/**
	 * 获取播放状态，名称区分老服务
	 */
	public void queryPlayData(OnQueryListener listener){		
		// Same choice as queryPlayerStatues, but the listener is passed along so the reply can
		// reach it through onReceiveQueryInfo.
		if (SRTDEVersion.getDEVersion().equals("NEW")){
			executeQueryCommand(SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_PLAYDATA.toString(),listener);
		}else{
			executeQueryCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_GET_DONGLEINFO.toString(),listener);
		}
	}
	
	/**
	 * 切换输入源，老服务框架接口
	 */
	public void setDongleDefinition(String info){		
		executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_DONGLE_SWITCH_SOURCE.toString(),info);
	}
	
	/**
	 * volplay 转推视频
	 * @param type 渲染类型
	 * @param preUrl 预览图URL
	 * @param url 播放URL
	 * @param seekTime 开始播放时间
	 * @param contentProviders 解析视频源时用到
     */
	public void pushVoole(MEDIA_TYPE type, String userId, String preUrl, String url, String name, String mediaID, String extra, int seekTime, String contentProviders, String childId) {
		// On the old service nothing is sent and only an error is printed.
		if (SRTDEVersion.isNewVersion()){
			SRTDEData mData = new SRTDEData();
			switch (type) {
				// Live items are marked already parsed and carry no seek time, extra, user id or
				// child id, unlike the video case below.
				case MEDIA_TYPE_LIVE:
					SRTDEData liveData = new SRTDEData();
					liveData.addValue("mediaType", SkyMediaType.MEDIA_LIVE.toString());
					liveData.addValue("preUrl", preUrl);
					liveData.addValue("url", url);
					liveData.addValue("name", name);
					liveData.addValue("mediaID", mediaID);
					liveData.addValue("isOnline", "1");
					liveData.addValue("phone", "true");//标记是跟手机链接中所推,是直播
					liveData.addValue("content_providers", contentProviders);//volplay相关字段
					liveData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_PARSED.ordinal()));
					executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), liveData.toString());
					break;
				// Video is sent unparsed so the receiving side resolves the URL, using
				// content_providers for that.
				case MEDIA_TYPE_VIDEO:
					mData.addValue("mediaType", SkyMediaType.MEDIA_VIDEO.toString());
					mData.addValue("preUrl", preUrl);
					mData.addValue("url", url);
					mData.addValue("name", name);
					mData.addValue("extra", extra);
					mData.addValue("seekTime", seekTime);
					mData.addValue("mediaID", mediaID);
					mData.addValue("userId", userId);
					mData.addValue("isOnline", "1");
					mData.addValue("phone", "true");//标记是跟手机链接中所推
					mData.addValue("content_providers", contentProviders);//volplay相关字段
					mData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_UNPARSE.ordinal()));//默认未解析，默认使用Volplay解析
					mData.addValue("childId", childId);
					executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), mData.toString());
					break;
				case MEDIA_TYPE_IMAGE:
				case MEDIA_TYPE_MUSIC:
				// Images, music and online types are not pushed by this method.
				default:
					System.err.print("no support other type");
					break;
			}
		}else{
			System.err.print("no support old de");
		}
	}
	
	/**
	 * Every branch sends SKY_COMMAND_PLAYER_PLAY and uses preurl as "name" and loadurl as "url";
	 * the branches differ in media type, online flag, parse status and extra keys.
	 */
	private void newPushMedia(String source, String isLiveTelecast, MEDIA_TYPE type, 
			String preurl,String loadurl,String userId, long historyId,int startPosition, String mediaId, String childId, JSONObject jsonObject){
		SRTDEData mData;
		switch(type){
		// Local video: preview is the literal string "null", the isLiveTelecast value travels as
		// "extra", and needHistory is "false".
		case MEDIA_TYPE_VIDEO:
			// 此种方式推送的是本地视频
			mData = new SRTDEData();
			mData.addValue("mediaType", SkyMediaType.MEDIA_VIDEO.toString());
			mData.addValue("preUrl", "null");
			mData.addValue("url", loadurl);
			mData.addValue("name", preurl);
			mData.addValue("extra", isLiveTelecast);
			mData.addValue("seekTime", startPosition);
			mData.addValue("needHistory", "false");
			mData.addValue("isOnline", "0");
			mData.addValue("phone", "true");//标记是跟手机链接中所推
			mData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_PARSED.ordinal()));
			executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), mData.toString());
			break;
		case MEDIA_TYPE_IMAGE:
			mData = new SRTDEData();
			mData.addValue("mediaType", SkyMediaType.MEDIA_PICTURE.toString());
			mData.addValue("preUrl", "null");
			mData.addValue("url", loadurl);
			mData.addValue("name", preurl);
			mData.addValue("isOnline", "0");
			mData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_PARSED.ordinal()));
			executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), mData.toString());
			break;
		// Music keeps the seek position but, unlike video, sends no extra, needHistory or phone
		// key.
		case MEDIA_TYPE_MUSIC:
			mData = new SRTDEData();
			mData.addValue("mediaType", SkyMediaType.MEDIA_AUDIO.toString());
			mData.addValue("preUrl", "null");
			mData.addValue("url", loadurl);
			mData.addValue("name", preurl);
			mData.addValue("seekTime", startPosition);
			mData.addValue("isOnline", "0");
			mData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_PARSED.ordinal()));
			executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), mData.toString());
			break;
		// Live is online but already parsed; the optional JSON object is attached as a string
		// under "thirdResource".
		case MEDIA_TYPE_LIVE:
			mData = new SRTDEData();
			mData.addValue("mediaType", SkyMediaType.MEDIA_LIVE.toString());
			mData.addValue("preUrl", "null");
			mData.addValue("url", loadurl);
			mData.addValue("name", preurl);
			mData.addValue("isOnline", "1");
			mData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_PARSED.ordinal()));
			if (null != jsonObject) {
				mData.addValue("thirdResource", jsonObject.toString());
			}
			executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), mData.toString());
			break;
		// Online video is the only branch sent unparsed with needHistory "true", and it repeats
		// loadurl in both "preUrl" and "url" together with user, history, media and child ids.
		case MEDIA_TYPE_ONLINE:
			mData = new SRTDEData();
			mData.addValue("source", source);
			mData.addValue("mediaType", SkyMediaType.MEDIA_VIDEO.toString());
			mData.addValue("preUrl", loadurl);
			mData.addValue("url", loadurl);
			mData.addValue("name", preurl);
			mData.addValue("userId", userId);
			mData.addValue("historyId", historyId);
			mData.addValue("seekTime", startPosition);
			mData.addValue("mediaID", mediaId);
			mData.addValue("childId", childId);
			mData.addValue("needHistory", "true");
			mData.addValue("isOnline", "1");
			mData.addValue("parseStatus", String.valueOf(SkyMediaParseStatus.MEDIA_URL_UNPARSE.ordinal()));
			if (null != jsonObject) {
				mData.addValue("thirdResource", jsonObject.toString());
			}
			executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAY.toString(), mData.toString());
			break;
		}
	}
	
	/**
	 * Maps each of the five MEDIA_TYPE values to its dongle variant; oldPushMediaToTv below does
	 * the same with the TV variants.
	 */
	private void oldPushMediaToDongle(String isLiveTelecast,MEDIA_TYPE type,String preurl,String loadurl){
		SKY_MEDIA_TYPE ptype = null;
		switch(type){
		case MEDIA_TYPE_VIDEO:
			ptype = SKY_MEDIA_TYPE.SKY_VIDEO_DONGLE;
			break;
		case MEDIA_TYPE_IMAGE:
			ptype = SKY_MEDIA_TYPE.SKY_IMAGE_DONGLE;
			break;
		case MEDIA_TYPE_MUSIC:
			ptype = SKY_MEDIA_TYPE.SKY_MUSIC_DONGLE;
			break;
		case MEDIA_TYPE_LIVE:
			ptype = SKY_MEDIA_TYPE.SKY_LIVE_DONGLE;
			break;
		case MEDIA_TYPE_ONLINE:
			ptype = SKY_MEDIA_TYPE.SKY_ONLINE_DONGLE;
			break;
		default:
			break;
		}
		oldPushMedia(isLiveTelecast, ptype, preurl, loadurl);
	}
	
	private void oldPushMediaToTv(String isLiveTelecast,MEDIA_TYPE type,String preurl,String loadurl){
		SKY_MEDIA_TYPE ptype = null;
		switch(type){
		case MEDIA_TYPE_VIDEO:
			ptype = SKY_MEDIA_TYPE.SKY_VIDEO_TV;
			break;
		case MEDIA_TYPE_IMAGE:
			ptype = SKY_MEDIA_TYPE.SKY_IMAGE_TV;
			break;
		case MEDIA_TYPE_MUSIC:
			ptype = SKY_MEDIA_TYPE.SKY_MUSIC_TV;
			break;
		case MEDIA_TYPE_LIVE:
			ptype = SKY_MEDIA_TYPE.SKY_LIVE_TV;
			break;
		case MEDIA_TYPE_ONLINE:
			ptype = SKY_MEDIA_TYPE.SKY_ONLINE_TV;
			break;
		default:
			break;
		}
		oldPushMedia(isLiveTelecast, ptype, preurl, loadurl);
	}
	
	/**
	 * Fills a SkyMediaItem and sends its string form with SKY_COMMAND_CALL_PLAYER; name and extra
	 * are set the same way for every type before the switch.
	 */
	private void oldPushMedia(String isLiveTelecast,SKY_MEDIA_TYPE type,String preurl,String loadurl){
		SkyMediaItem sourcedata = new SkyMediaItem();
		sourcedata.name = preurl;
		sourcedata.extra = isLiveTelecast;
		switch(type){
		// Dongle variants send the literal "null" preview and put loadurl in url, except the
		// online dongle case, which swaps the two.
		case SKY_VIDEO_DONGLE:
			//direct player1
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_VIDEO;
			sourcedata.preUrl = "null";
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		// TV variants put loadurl in both preUrl and url.
		case SKY_VIDEO_TV:
			//direct player1;
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_VIDEO;
			sourcedata.preUrl = loadurl;
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		case SKY_IMAGE_DONGLE:
			//direct player1
			sourcedata.type = SkyMediaType.MEDIA_DLNA_RENDER_PICTURE;
			sourcedata.preUrl = "null";
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		case SKY_IMAGE_TV:
			//direct player1
			sourcedata.type = SkyMediaType.MEDIA_DLNA_RENDER_PICTURE;
			sourcedata.preUrl = loadurl;
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		case SKY_MUSIC_DONGLE:
			//direct player1
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_AUDIO;
			sourcedata.preUrl = "null";
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		case SKY_MUSIC_TV:
			//direct player1
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_AUDIO;
			sourcedata.preUrl = loadurl;
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		case SKY_LIVE_DONGLE:
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_VIDEO;
			sourcedata.preUrl = "null";
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		case SKY_LIVE_TV:
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_VIDEO;
			sourcedata.preUrl = loadurl;
			sourcedata.url = loadurl;
			// Only the live TV case sets a subType, so live on a dongle is sent as plain
			// phone-rendered video.
			sourcedata.subType = "LIVE";
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_PARSED;
			break;
		// Online items are the only old-path items marked unparsed; the rest are sent as already
		// parsed.
		case SKY_ONLINE_DONGLE:
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_VIDEO;
			sourcedata.preUrl = loadurl;
			sourcedata.url = "null";
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_UNPARSE;
			break;
		case SKY_ONLINE_TV:
			sourcedata.type = SkyMediaType.MEDIA_PHONE_RENDER_VIDEO;
			sourcedata.preUrl = loadurl;
			sourcedata.url = loadurl;
			sourcedata.parseStatus = SkyMediaParseStatus.MEDIA_URL_UNPARSE;
			break;
		}
		executeCommand(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_CALL_PLAYER.toString(), sourcedata.toString());
	}
}
