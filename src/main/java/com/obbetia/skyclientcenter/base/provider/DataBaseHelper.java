package com.obbetia.skyclientcenter.base.provider;

import android.net.Uri;

public class DataBaseHelper {
	public static final String AUTHORITY = "com.obbetia.skyclientcenter.zjdj.provider";
	
	/**
	 * Integer codes for true and false, for INTEGER columns such as isChecked, since SQLite has no
	 * separate boolean type.
	 */
	public static int FALSE = 0;
	public static final int TRUE = 1;
	
    /**
     * Declares only a URI, whose path segment differs from InfoData's, and names no table or
     * columns of its own.
     */
    public static final class InfoData_Function
    {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/InfoData_Function");
    }
	
	/**
	 * Names for the functionInfo table. The URI path is InfoData while the table is functionInfo,
	 * so the two strings are not interchangeable.
	 */
	public static final class InfoData{
		public static final String TABLE_NAME = "functionInfo";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/InfoData");
		
		public static final String FUNCTION_ID = "functionId";
		public static final String PACKAGE_NAME = "packageName";
		public static final String FUNCTION_NAME = "functionName";
		public static final String LENGTH = "length";
		public static final String CHECKED = "isChecked";
		public static final String ICON_PATH = "iconPath";
		public static final String MAIN_CLASS = "mainClass";
		public static final String START_PARA = "startPara";
		public static final String UPDATE_URL = "updateUrl";
		public static final String UPDATE_DESCRIPTION = "updateDescription";
		/**
		 * ICON is created as a BLOB holding raw bytes, while ICON_PATH is a TEXT column.
		 */
		public static final String ICON = "icon";
		public static final String VS_NAME = "vsName";
		public static final String VS_CODE = "vsCode";
		/**
		 * vsNote is the column that the version 1 upgrade step adds to existing databases.
		 */
		public static final String VS_NOTE = "vsNote";
	}
	
	/**
	 * ID is the INTEGER PRIMARY KEY row id. USER_ID is a separate INTEGER column, and ACCOUNTID is
	 * a third identifier stored as TEXT.
	 */
	public static final class User{
		public static final String TABLE_NAME = "user";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/User");
		
		/**
		 * Codes for the app_type column. Its schema default is 0, so a row inserted without
		 * app_type reads back as USHI_TYPE.
		 */
		public static final int TENCENT_QQ_TYPE = 1;
		public static final int USHI_TYPE = 0;
		
		public static final String ID = "id";
		public static final String USER_ID = "user_id";
		public static final String ACCOUNT = "account";
		public static final String PASSWORD = "password";
		public static final String BIRTHDAY = "birthday";
		public static final String NAME = "name";
		public static final String NICK_NAME = "nickName";
		public static final String ICON_PATH = "iconPath";
		public static final String ADDRESS = "address";
		public static final String APPTYPE = "app_type";
		public static final String IDENTIFYING = "identifying";
		public static final String SLOGAN = "slogan";	//标语
		public static final String SIGNATURE = "signature";
		public static final String DEGREE = "degree";
		public static final String TOKEN = "token";
		public static final String EXPIRES = "expires";
		public static final String SESSION = "session";
		public static final String SEX = "sex";//不是字符串
		public static final String ICON = "icon";
		public static final String PRESENT = "present";//首次进入
		public static final String PHONE_NO = "phoneNo";
		public static final String EMAIL = "email";
		public static final String ACCOUNTID="accountId";
		
		/**
		 * These are two forms of the same -1 value. The int suits INTEGER accountId columns such
		 * as those in message and circleinfo, and the String suits TEXT ones such as
		 * user.accountId and history.account_id.
		 */
		public static final int DEFAULT_ACCOUNT = -1;
		public static final String DEFAULT_ACCOUNT_ID = "-1";
	}

	public static final class FilmCategory{
		public static final String TABLE_NAME = "filmCategory";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/FilmCategory");
		
		/**
		 * A second URI on the same authority, with path FilmCategoryIcon. No table name is
		 * declared for it.
		 */
		public static final Uri ICON_URI = Uri.parse("content://" + AUTHORITY + "/FilmCategoryIcon");
		
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String ICON_PATH = "iconPath";
		public static final String ICON = "icon";
	}
	
	public static final class MessageData{
		public static final String TABLE_NAME = "message";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/MessageData");
		
		public static final String ID = "id";
		public static final String TYPE = "type";
		public static final String NAME = "name";
		public static final String ICON = "icon";
		public static final String DATE = "date";
		public static final String MESSAGE = "message";
		public static final String CIRCLEID = "circleId";
		public static final String ACCOUNTID="accountId";
		/**
		 * isFailed defaults to 0 in the schema, so a message inserted without it compares equal to
		 * FALSE.
		 */
		public static final String ISFAILED = "isFailed";
	}
	
	public static final class CircleInfo{
		public static final String TABLE_NAME = "circleinfo";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/CircleInfo");
		
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String ICON = "icon";
		public static final String CONTENT = "content";
		public static final String CIRCLEID = "circleId";
		public static final String OFFICIAL = "official";
		public static final String ACCOUNTID="accountId";
		/**
		 * The constant name and the column name differ: NEWMSG maps to msgCount, which defaults to
		 * 0.
		 */
		public static final String NEWMSG = "msgCount";
	}
	
	public static final class AttentionInfo{
		public static final String TABLE_NAME = "attention";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/AttentionInfo");
		
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String ICON = "icon";
		public static final String CONTENT = "content";
		/**
		 * The column behind ATTENTIONID is named circleId, the same string as CircleInfo.CIRCLEID.
		 */
		public static final String ATTENTIONID = "circleId";
		public static final String ACCOUNTID="accountId";
	}
	
	public static final class AttentionMsgInfo{
		public static final String TABLE_NAME = "attentionMsg";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/AttentionMsgInfo");
		
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String ICON = "icon";
		public static final String CONTENT = "content";
		public static final String URI = "uri";
		public static final String DATETIME = "dateTime";
		public static final String ACCOUNTID = "accountId";
	}
	
	public static final class VideoDown{
		public static final String TABLE_NAME = "videoDown";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/VideoDown");
		
		/**
		 * Uses the _id name, which Android's CursorAdapter requires for the row id column of any
		 * cursor it binds.
		 */
		public static final String ID = "_id";
		public static final String MEDIA = "media";
		public static final String URL = "url";
		public static final String ICON = "icon";
		public static final String PROGRESS = "progress";
		public static final String LENGTH = "length";
		
		/**
		 * Codes written to the INTEGER status column. A new state needs a value outside 0 to 3,
		 * because states are compared as plain integers.
		 */
		public static final String STATUS = "status";
		public static final int START = 0;	//开始
		public static final int PAUSE = 1;	//暂停
		public static final int DONE = 2;	//完成
		public static final int FAIL = 3;	//失败
	}

	/**
	 * The homepageinfo table is created with ID, ICON, ICON_PATH, TYPE and MEDIA_ID. TYPE came
	 * with the version 5 upgrade step, which also emptied the table.
	 */
	public static final class HomePageInfo {
        public static final String TABLE_NAME = "homepageinfo";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/HomePageInfo");
        
        public static final String ID = "id";
        public static final String MEDIA_ID="mediaId";

        public static final String ICON = "icon";
        public static final String ICON_PATH = "iconPath";

        public static final String SUBJECT = "subject";
        
        public static final String ADVER = "adver";
        
        public static final String TYPE = "type";
    }
	
	public static final class HomePageItemData {
		public static final String TABLE_NAME = "homepageitemdata";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/HomePageItemData");
		
		public static final String ID = "id";
		public static final String MEDIA_ID="mediaId";
		public static final String ICON = "icon";
		public static final String MEDIA = "media";
		public static final String ITEMKEY = "itemkey";
		/**
		 * POSITION is created as INTEGER, while MEDIA_ID and ITEMKEY are TEXT.
		 */
		public static final String POSITION = "position";
	}
	
	public static final class UserReserve{
		public static final String TABLE_NAME = "UserReserve";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/UserReserve");
		
		/**
		 * Here _id is a plain INTEGER column, not a primary key, so the schema allows repeated or
		 * NULL values.
		 */
		public static final String ID = "_id";
		public static final String ACCOUNTID="accountId";
		public static final String EPG_ID = "epgId";
		public static final String EPG = "epg";
	}

	public static final class LiveCollect {
		public static final String TABLE_NAME = "live_collect";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/live_collect");

		/**
		 * ACCOUNT_ID is stored as TEXT. CHANNEL_ID is UNIQUE NOT NULL, so a second insert with the
		 * same channel id fails.
		 */
		public static final String ACCOUNT_ID = "account_id";
		public static final String ID = "_id";
		public static final String CHANNEL_ID = "channel_id"; // 移动终端直播地址ID（线路地址唯一标识）
		public static final String CHANNEL_NAME = "channel_name"; // 频道名称
		public static final String CHANNEL_ICON = "channel_icon"; // 频道图标
		public static final String CHANNEL_PLAY = "channel_play"; // 播放地址
		public static final String PG_NAME = "pg_name"; // 节目名称
		public static final String BEGIN_TIME = "begin_time"; // 开始时间
		public static final String COLLECT_DATE = "collect_date"; // 收藏时间
	
	}
	
	public static final class History {
		public static final String TABLE_NAME = "history";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/history");

		public static final String ACCOUNT_ID = "account_id";
		public static final String ID = "_id"; // 移动终端视频地址ID（视频地址唯一标识）
		public static final String HISTORY_ID = "history_id"; // 服务器视频地址ID（视频地址唯一标识）
		/**
		 * WEB_URL is UNIQUE NOT NULL and TITLE is NOT NULL, so the table holds one row per URL and
		 * rejects rows without a title. HISTORY_ID was added to older databases at version 15.
		 */
		public static final String WEB_URL = "webUrl"; 
		public static final String TITLE = "title"; // 标题
		public static final String CURRENT_TIME = "currentTime"; // 视频当前播放时间
		public static final String DURATION = "duration"; // 视频时长
		public static final String COUNT = "count"; // 播放次数
		public static final String SOURCE = "source"; // 来源
		public static final String DATE = "date"; // 已播放时间
	
	}
	
	public static final class VideoCollect {
		public static final String TABLE_NAME = "video_collect";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/video_collect");

		public static final String ACCOUNT_ID = "account_id";
		public static final String ID = "_id";
		public static final String WEB_URL = "webUrl";
		public static final String TITLE = "title"; // 标题
		/**
		 * HID maps to the column mhid, which was added at version 12, and DATE was added at
		 * version 15. WEB_URL is UNIQUE, so a URL can be collected only once.
		 */
		public static final String HID="mhid";
		public static final String SOURCE = "source"; // 来源
		public static final String DATE = "date";
	
	}
	
	public static final class Welcome {
		public static final String TABLE_NAME = "welcome";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/welcome");

		public static final String ID = "_id";
		/**
		 * VERSION is UNIQUE NOT NULL, which allows at most one row per version string, and
		 * DOWNLOAD_URL is NOT NULL.
		 */
		public static final String VERSION = "version";
		public static final String DOWNLOAD_URL = "download_url";
		public static final String ICON = "icon";
	}
	
	public static final class VideoListDraft {
		public static final String TABLE_NAME = "video_list_draft";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/video_list_draft");

		public static final String ID = "_id";
		/**
		 * USER_ID is INTEGER NOT NULL, so a draft row cannot be inserted without it. DATA_JSON is
		 * stored in a TEXT column named data.
		 */
		public static final String USER_ID = "user_id";
		public static final String NAME = "name";
		public static final String DETAIL = "detail";
		public static final String URL_COVER = "cover_url";
		public static final String PATH_COVER = "local_cover_path";
		public static final String DATA_JSON = "data";
		public static final String STATUS = "status";
	}
	
	public static final class DongleWifiConfig {
		public static final String TABLE_NAME = "dongleWifiConfig";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/DongleWifiConfig");

		/**
		 * The table has only these two TEXT columns and no key, so repeated inserts keep duplicate
		 * rows.
		 */
		public static final String SSID = "ssid";
		public static final String PASSWORD = "password";
	}
	
	public static final class UserFunction{
		public static final String TABLE_NAME = "userFunction";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/userFunction");
		
		/**
		 * VISIBLE is 1 and GONE is 0, the same values as TRUE and FALSE above.
		 */
		public static final int VISIBLE = 1;
		public static int GONE = 0;
		
		public static final String FUNCTION_ID = "functionId";
		public static final String VISIBILITY = "visibility";
		public static final String ID = "id";
		public static final String ACCOUNT = "account";
		public static final String POSITION = "positon";
	}
}
