/*
 * Creates and migrates the SQLite file SkyMobile.db that holds the tables named in DataBaseHelper.
 * Android's SQLiteOpenHelper calls onCreate when the file does not yet exist, which builds
 * seventeen tables at the current schema. It calls onUpgrade when the stored version is below
 * DATABASE_VERSION, and that method walks one step per version, so a database at any older version
 * passes through each later step and reaches 16. The version 8 step also reads rows through
 * SkyDatabase and copies them into the new history and live_collect tables. Every table and column
 * name comes from DataBaseHelper's constants, so onCreate and the upgrade chain must both be
 * edited when the schema changes.
 */
package com.obbetia.skyclientcenter.base.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obbetia.skyclientcenter.base.provider.DataBaseHelper.History;
import com.obbetia.skyclientcenter.base.provider.DataBaseHelper.LiveCollect;
import com.obbetia.skyclientcenter.base.utils.LogUtil;
import com.obbetia.skyclientcenter.history.HistoryData;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.webSDK.webservice.resource.EpgChannel;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class SkyClientCenterDataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Name of the database file, created under the app's database directory.
	 */
	public static final String DATABASE_NAME = "SkyMobile.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. A new value
	 * needs a matching block at the end of onUpgrade and the same schema change in onCreate.
	 */
	public static final int DATABASE_VERSION = 16;
	
	/**
	 * Used by getImageData to load resources and by the version 8 step to construct SkyDatabase.
	 */
	private Context mContext;
	/**
	 * Only records the name and version. SQLiteOpenHelper opens the file, and runs onCreate or
	 * onUpgrade, on the first getReadableDatabase or getWritableDatabase call.
	 */
	public SkyClientCenterDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
		LogUtil.i("SkyClientCenterDataBaseHelper onCreate");
	}
				

	/**
	 * Runs once, on a fresh file, inside a transaction that SQLiteOpenHelper opens, so a failing
	 * statement rolls back the whole schema. Each table gets a new StringBuffer holding one CREATE
	 * TABLE statement, run on its own because execSQL executes a single statement. The columns
	 * here include those that upgrade steps add later, e.g. phoneNo and email in user, which step
	 * 11 adds to older files.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer buffer = null;
		LogUtil.i("SkyClientCenterDataBaseHelper onCreate");
		buffer = new StringBuffer();
		// functionInfo has no primary key, so the schema allows repeated functionId values. The
		// icon column is a BLOB of raw bytes.
		buffer.append("Create table "+ DataBaseHelper.InfoData.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.InfoData.FUNCTION_ID + " INTEGER,");
		buffer.append(DataBaseHelper.InfoData.PACKAGE_NAME + " TEXT,");
		buffer.append(DataBaseHelper.InfoData.FUNCTION_NAME + " TEXT, ");
		buffer.append(DataBaseHelper.InfoData.LENGTH + " INTEGER, ");
		buffer.append(DataBaseHelper.InfoData.CHECKED + " INTEGER, ");
		buffer.append(DataBaseHelper.InfoData.ICON_PATH + " TEXT,");
		buffer.append(DataBaseHelper.InfoData.MAIN_CLASS + " TEXT,");
		buffer.append(DataBaseHelper.InfoData.START_PARA + " TEXT,");
		buffer.append(DataBaseHelper.InfoData.UPDATE_URL + " TEXT,");
		buffer.append(DataBaseHelper.InfoData.UPDATE_DESCRIPTION + " TEXT,");
		buffer.append(DataBaseHelper.InfoData.ICON + " BLOB,");
		buffer.append(DataBaseHelper.InfoData.VS_NAME + " TEXT,");
		buffer.append(DataBaseHelper.InfoData.VS_CODE + " INTEGER,");
		buffer.append(DataBaseHelper.InfoData.VS_NOTE + " TEXT);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.User.TABLE_NAME +" (");
		// Declaring id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert that
		// omits id is assigned the next integer.
		buffer.append(DataBaseHelper.User.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.User.ACCOUNT + " TEXT,");
		buffer.append(DataBaseHelper.User.PASSWORD + " TEXT, ");
		buffer.append(DataBaseHelper.User.BIRTHDAY + " TEXT,");
		buffer.append(DataBaseHelper.User.NAME + " TEXT,");
		buffer.append(DataBaseHelper.User.NICK_NAME + " TEXT,");
		buffer.append(DataBaseHelper.User.ICON_PATH + " TEXT,");
		buffer.append(DataBaseHelper.User.ADDRESS + " TEXT,");
		// With DEFAULT 0, a user inserted without app_type gets User.USHI_TYPE.
		buffer.append(DataBaseHelper.User.APPTYPE + " INTEGER DEFAULT 0,");
		buffer.append(DataBaseHelper.User.IDENTIFYING + " TEXT,");
		buffer.append(DataBaseHelper.User.SIGNATURE + " TEXT,");
		buffer.append(DataBaseHelper.User.DEGREE + " INTEGER,");
		buffer.append(DataBaseHelper.User.TOKEN + " TEXT,");
		buffer.append(DataBaseHelper.User.EXPIRES + " INTEGER,");
		buffer.append(DataBaseHelper.User.SESSION + " TEXT,");
		buffer.append(DataBaseHelper.User.SEX + " INTEGER,");
		buffer.append(DataBaseHelper.User.ICON + " BLOB,");
		buffer.append(DataBaseHelper.User.PRESENT + " INTEGER,");
		buffer.append(DataBaseHelper.User.PHONE_NO + " TEXT,");
		buffer.append(DataBaseHelper.User.EMAIL + " TEXT,");
		buffer.append(DataBaseHelper.User.ACCOUNTID + " TEXT,");
		buffer.append(DataBaseHelper.User.SLOGAN + " TEXT,");
		buffer.append(DataBaseHelper.User.USER_ID + " INTEGER);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.FilmCategory.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.FilmCategory.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.FilmCategory.NAME + " TEXT,");
		buffer.append(DataBaseHelper.FilmCategory.ICON_PATH + " TEXT,");
		buffer.append(DataBaseHelper.FilmCategory.ICON + " BLOB);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.MessageData.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.MessageData.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.MessageData.NAME + " TEXT,");
		buffer.append(DataBaseHelper.MessageData.ICON + " BLOB,");
		buffer.append(DataBaseHelper.MessageData.DATE + " TEXT,");
		buffer.append(DataBaseHelper.MessageData.TYPE + " TEXT,");
		buffer.append(DataBaseHelper.MessageData.MESSAGE + " TEXT,");
		buffer.append(DataBaseHelper.MessageData.CIRCLEID + " INTEGER,");
		buffer.append(DataBaseHelper.MessageData.ACCOUNTID+" INTEGER,");
		// Messages inserted without isFailed start at 0.
		buffer.append(DataBaseHelper.MessageData.ISFAILED+" INTEGER DEFAULT 0);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.CircleInfo.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.CircleInfo.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.CircleInfo.NAME + " TEXT,");
		buffer.append(DataBaseHelper.CircleInfo.ICON + " BLOB,");
		buffer.append(DataBaseHelper.CircleInfo.CONTENT + " TEXT,");
		buffer.append(DataBaseHelper.CircleInfo.CIRCLEID + " INTEGER,");
		buffer.append(DataBaseHelper.CircleInfo.OFFICIAL + " INTEGER,");
		buffer.append(DataBaseHelper.CircleInfo.ACCOUNTID+" INTEGER,");
		// A new circle row starts with a msgCount of 0 unless one is given.
		buffer.append(DataBaseHelper.CircleInfo.NEWMSG+" INTEGER DEFAULT 0);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.AttentionInfo.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.AttentionInfo.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.AttentionInfo.NAME + " TEXT,");
		buffer.append(DataBaseHelper.AttentionInfo.ICON + " BLOB,");
		buffer.append(DataBaseHelper.AttentionInfo.CONTENT + " TEXT,");
		buffer.append(DataBaseHelper.AttentionInfo.ATTENTIONID + " INTEGER,");
		buffer.append(DataBaseHelper.AttentionInfo.ACCOUNTID+" INTEGER);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.AttentionMsgInfo.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.AttentionMsgInfo.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.AttentionMsgInfo.NAME + " TEXT,");
		buffer.append(DataBaseHelper.AttentionMsgInfo.ICON + " BLOB,");
		buffer.append(DataBaseHelper.AttentionMsgInfo.CONTENT + " TEXT,");
		buffer.append(DataBaseHelper.AttentionMsgInfo.URI + " TEXT,");
		buffer.append(DataBaseHelper.AttentionMsgInfo.ACCOUNTID+" INTEGER,");
		buffer.append(DataBaseHelper.AttentionMsgInfo.DATETIME+" TEXT);");
		db.execSQL(buffer.toString());

		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.VideoDown.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.VideoDown.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.VideoDown.MEDIA + " TEXT,");
		buffer.append(DataBaseHelper.VideoDown.URL + " TEXT,");
		buffer.append(DataBaseHelper.VideoDown.ICON + " BLOB,");
		buffer.append(DataBaseHelper.VideoDown.PROGRESS + " INTEGER,");
		buffer.append(DataBaseHelper.VideoDown.STATUS+" INTEGER,");
		buffer.append(DataBaseHelper.VideoDown.LENGTH+" INTEGER);");
		db.execSQL(buffer.toString());

		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.HomePageInfo.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.HomePageInfo.ID + " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.HomePageInfo.ICON + " BLOB,");
		buffer.append(DataBaseHelper.HomePageInfo.ICON_PATH + " TEXT,");
		buffer.append(DataBaseHelper.HomePageInfo.TYPE + " TEXT,");
		// The type column matches what the version 5 step adds to older files.
		buffer.append(DataBaseHelper.HomePageInfo.MEDIA_ID+" TEXT);");
		
		db.execSQL(buffer.toString());

        buffer = new StringBuffer();
        buffer.append("Create table "+ DataBaseHelper.HomePageItemData.TABLE_NAME +" (");
        buffer.append(DataBaseHelper.HomePageItemData.ID + " INTEGER PRIMARY KEY,");
        buffer.append(DataBaseHelper.HomePageItemData.ICON + " BLOB,");
        buffer.append(DataBaseHelper.HomePageItemData.MEDIA + " TEXT,");
        buffer.append(DataBaseHelper.HomePageItemData.MEDIA_ID + " TEXT,");
        buffer.append(DataBaseHelper.HomePageItemData.ITEMKEY+" TEXT,");
        buffer.append(DataBaseHelper.HomePageItemData.POSITION+" INTEGER);");
        db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.UserReserve.TABLE_NAME +" (");
		// Here _id has no key or constraint, so repeated or NULL values are accepted.
		buffer.append(DataBaseHelper.UserReserve.ID + " INTEGER,");
		buffer.append(DataBaseHelper.UserReserve.ACCOUNTID + " INTEGER, ");
		buffer.append(DataBaseHelper.UserReserve.EPG_ID + " TEXT,");
		buffer.append(DataBaseHelper.UserReserve.EPG+ " TEXT);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		// No key or constraint, so each insert adds a row even when the ssid repeats.
		buffer.append("Create table "+ DataBaseHelper.DongleWifiConfig.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.DongleWifiConfig.SSID + " TEXT,");
		buffer.append(DataBaseHelper.DongleWifiConfig.PASSWORD + " TEXT);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.History.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.History.ID+ " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.History.ACCOUNT_ID + " TEXT,");
		buffer.append(DataBaseHelper.History.HISTORY_ID+ " INTEGER,");
		// Because webUrl is UNIQUE, an insert that repeats a URL hits a constraint error.
		// SQLiteDatabase.insert reports that by returning -1 instead of throwing.
		buffer.append(DataBaseHelper.History.WEB_URL + " TEXT UNIQUE NOT NULL,");
		buffer.append(DataBaseHelper.History.TITLE + " TEXT NOT NULL,");
		buffer.append(DataBaseHelper.History.CURRENT_TIME + " INTEGER,");
		buffer.append(DataBaseHelper.History.DURATION +" INTEGER,");
		buffer.append(DataBaseHelper.History.COUNT +" INTEGER,");
		buffer.append(DataBaseHelper.History.SOURCE +" TEXT,");
		buffer.append(DataBaseHelper.History.DATE+ " TEXT);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.LiveCollect.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.LiveCollect.ID+ " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.LiveCollect.ACCOUNT_ID + " TEXT,");
		// A channel can be collected only once, since a repeated or null channel_id breaks UNIQUE
		// NOT NULL.
		buffer.append(DataBaseHelper.LiveCollect.CHANNEL_ID + " TEXT UNIQUE NOT NULL,");
		buffer.append(DataBaseHelper.LiveCollect.CHANNEL_NAME + " TEXT,");
		buffer.append(DataBaseHelper.LiveCollect.CHANNEL_ICON + " TEXT,");
		buffer.append(DataBaseHelper.LiveCollect.CHANNEL_PLAY +" TEXT,");
		buffer.append(DataBaseHelper.LiveCollect.PG_NAME +" TEXT,");
		buffer.append(DataBaseHelper.LiveCollect.BEGIN_TIME +" TEXT,");
		buffer.append(DataBaseHelper.LiveCollect.COLLECT_DATE+ " TEXT);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.VideoCollect.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.VideoCollect.ID+ " INTEGER PRIMARY KEY,");
		buffer.append(DataBaseHelper.VideoCollect.ACCOUNT_ID + " TEXT,");
		buffer.append(DataBaseHelper.VideoCollect.WEB_URL + " TEXT UNIQUE NOT NULL,");
		buffer.append(DataBaseHelper.VideoCollect.TITLE + " TEXT NOT NULL,");
		buffer.append(DataBaseHelper.VideoCollect.DATE +" TEXT,");
		buffer.append(DataBaseHelper.VideoCollect.HID +" TEXT,");
		buffer.append(DataBaseHelper.VideoCollect.SOURCE +" TEXT);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.Welcome.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.Welcome.ID+ " INTEGER PRIMARY KEY,");
		// The version string is unique, so inserting the same version twice fails.
		buffer.append(DataBaseHelper.Welcome.VERSION + " TEXT UNIQUE NOT NULL,");
		buffer.append(DataBaseHelper.Welcome.DOWNLOAD_URL + " TEXT NOT NULL,");
		buffer.append(DataBaseHelper.Welcome.ICON + " BLOB);");
		db.execSQL(buffer.toString());
		
		buffer = new StringBuffer();
		buffer.append("Create table "+ DataBaseHelper.VideoListDraft.TABLE_NAME +" (");
		buffer.append(DataBaseHelper.VideoListDraft.ID+ " INTEGER PRIMARY KEY,");
		// NOT NULL on user_id makes a draft insert without it fail.
		buffer.append(DataBaseHelper.VideoListDraft.USER_ID+ " INTEGER NOT NULL,");
		buffer.append(DataBaseHelper.VideoListDraft.NAME+ " TEXT,");
		buffer.append(DataBaseHelper.VideoListDraft.DETAIL+ " TEXT,");
		buffer.append(DataBaseHelper.VideoListDraft.URL_COVER+ " TEXT,");
		buffer.append(DataBaseHelper.VideoListDraft.PATH_COVER+ " TEXT,");
		buffer.append(DataBaseHelper.VideoListDraft.DATA_JSON+ " TEXT,");
		buffer.append(DataBaseHelper.VideoListDraft.STATUS+ " INTEGER);");
		db.execSQL(buffer.toString());
	}

	/**
	 * Reads a drawable resource by id and returns it encoded as PNG bytes, suitable for a BLOB
	 * column. The cast requires a BitmapDrawable, so a resource such as a shape drawable throws
	 * ClassCastException. PNG is lossless, so the quality argument of 100 does not change the
	 * output.
	 */
	private byte[] getImageData(int id){
		Drawable drawable = mContext.getResources().getDrawable(id);
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * Each block tests oldVersion for one value and increments it at the end, so the steps run as
	 * a chain. For example, starting from 12, the blocks for 12, 13, 14 and 15 run in order and
	 * leave oldVersion at 16. The blocks must stay in ascending order, since a block placed above
	 * its predecessor would be skipped. newVersion is not read. SQLiteOpenHelper runs this method
	 * in a transaction, so an exception outside a try block rolls back the whole upgrade and the
	 * stored version stays as it was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.i("SkyClientCenterDataBaseHelper onUpgrade");
		// step through every version from the old one up to the current one
		if(oldVersion==1){
			// From version 1 to 2, adds vsNote to functionInfo. Existing rows get NULL in the new
			// column.
			StringBuffer buffer = null;
			buffer = new StringBuffer();
			buffer.append("ALTER TABLE "+ DataBaseHelper.InfoData.TABLE_NAME);
			buffer.append(" ADD COLUMN "); 
			buffer.append(DataBaseHelper.InfoData.VS_NOTE+" TEXT");
			db.execSQL(buffer.toString());
			oldVersion++;
		}
		if(oldVersion==2){
			// From version 2 to 3, adds type to message.
			db.execSQL("ALTER TABLE "+ DataBaseHelper.MessageData.TABLE_NAME
					+" ADD COLUMN "+ DataBaseHelper.MessageData.TYPE+" TEXT");
			oldVersion++;
		}
		
		if(oldVersion==3){
			// From version 3 to 4, adds signature and degree to user, as two statements because
			// SQLite's ALTER TABLE adds one column per statement.
			db.execSQL("ALTER TABLE "+ DataBaseHelper.User.TABLE_NAME
					+" ADD COLUMN "+ DataBaseHelper.User.SIGNATURE+" TEXT");
			db.execSQL("ALTER TABLE "+ DataBaseHelper.User.TABLE_NAME
					+" ADD COLUMN "+ DataBaseHelper.User.DEGREE+" INTEGER");
			oldVersion++;
		}
		
		if(oldVersion==4){
			// From version 4 to 5, creates UserReserve with the same definition as onCreate.
			StringBuffer buffer = new StringBuffer();
			buffer.append("Create table "+ DataBaseHelper.UserReserve.TABLE_NAME +" (");
			buffer.append(DataBaseHelper.UserReserve.ID + " INTEGER,");
			buffer.append(DataBaseHelper.UserReserve.ACCOUNTID + " INTEGER, ");
			buffer.append(DataBaseHelper.UserReserve.EPG_ID + " TEXT,");
			buffer.append(DataBaseHelper.UserReserve.EPG+ " TEXT);");
			db.execSQL(buffer.toString());
			oldVersion++;
		}
		
		if(oldVersion==5){
			// From version 5 to 6, adds type to homepageinfo and then deletes every row, so no row
			// is left with a NULL type.
			db.execSQL("ALTER TABLE "+ DataBaseHelper.HomePageInfo.TABLE_NAME
					+" ADD COLUMN "+ DataBaseHelper.HomePageInfo.TYPE+" TEXT");
			db.execSQL("delete from "+ DataBaseHelper.HomePageInfo.TABLE_NAME);
			oldVersion++;
		}
		
		if(oldVersion==6) {
			// From version 6 to 7, drops user and recreates it, which discards every stored user
			// row. The new definition lacks phoneNo, email, slogan and user_id, which steps 11 and
			// 14 add, and it already has name, which matters at step 13.
			db.execSQL("DROP TABLE "+ DataBaseHelper.User.TABLE_NAME);
			StringBuffer buffer = new StringBuffer();
			buffer.append("Create table "+ DataBaseHelper.User.TABLE_NAME +" (");
			buffer.append(DataBaseHelper.User.ID + " INTEGER PRIMARY KEY,");
			buffer.append(DataBaseHelper.User.ACCOUNT + " TEXT,");
			buffer.append(DataBaseHelper.User.PASSWORD + " TEXT, ");
			buffer.append(DataBaseHelper.User.BIRTHDAY + " TEXT,");
			buffer.append(DataBaseHelper.User.NAME + " TEXT,");
			buffer.append(DataBaseHelper.User.NICK_NAME + " TEXT,");
			buffer.append(DataBaseHelper.User.ICON_PATH + " TEXT,");
			buffer.append(DataBaseHelper.User.ADDRESS + " TEXT,");
			buffer.append(DataBaseHelper.User.APPTYPE + " INTEGER DEFAULT 0,");
			buffer.append(DataBaseHelper.User.IDENTIFYING + " TEXT,");
			buffer.append(DataBaseHelper.User.SIGNATURE + " TEXT,");
			buffer.append(DataBaseHelper.User.DEGREE + " INTEGER,");
			buffer.append(DataBaseHelper.User.TOKEN + " TEXT,");
			buffer.append(DataBaseHelper.User.EXPIRES + " INTEGER,");
			buffer.append(DataBaseHelper.User.SESSION + " TEXT,");
			buffer.append(DataBaseHelper.User.SEX + " INTEGER,");
			buffer.append(DataBaseHelper.User.ICON + " BLOB,");
			buffer.append(DataBaseHelper.User.PRESENT + " INTEGER,");
			buffer.append(DataBaseHelper.User.ACCOUNTID + " TEXT);");
			db.execSQL(buffer.toString());
			oldVersion ++;
		}
		
		if(oldVersion == 7) {
			StringBuffer buffer = new StringBuffer();
			// From version 7 to 8, creates dongleWifiConfig.
			buffer.append("Create table "+ DataBaseHelper.DongleWifiConfig.TABLE_NAME +" (");
			buffer.append(DataBaseHelper.DongleWifiConfig.SSID + " TEXT,");
			buffer.append(DataBaseHelper.DongleWifiConfig.PASSWORD + " TEXT);");
			db.execSQL(buffer.toString());
			oldVersion ++;
		}
		
		if(oldVersion == 8) {
			StringBuffer buffer = new StringBuffer();
			// From version 8 to 9, creates history without history_id, which step 15 adds, and
			// live_collect. It then fills both tables through this same db handle inside the
			// upgrade transaction.
			buffer.append("Create table "+ DataBaseHelper.History.TABLE_NAME +" (");
			buffer.append(DataBaseHelper.History.ID+ " INTEGER PRIMARY KEY,");
			buffer.append(DataBaseHelper.History.ACCOUNT_ID + " TEXT,");
			buffer.append(DataBaseHelper.History.WEB_URL + " TEXT UNIQUE NOT NULL,");
			buffer.append(DataBaseHelper.History.TITLE + " TEXT NOT NULL,");
			buffer.append(DataBaseHelper.History.CURRENT_TIME + " INTEGER,");
			buffer.append(DataBaseHelper.History.DURATION +" INTEGER,");
			buffer.append(DataBaseHelper.History.COUNT +" INTEGER,");
			buffer.append(DataBaseHelper.History.SOURCE +" TEXT,");
			buffer.append(DataBaseHelper.History.DATE+ " TEXT);");
			db.execSQL(buffer.toString());
			
			buffer = new StringBuffer();
			buffer.append("Create table "+ DataBaseHelper.LiveCollect.TABLE_NAME +" (");
			buffer.append(DataBaseHelper.LiveCollect.ID+ " INTEGER PRIMARY KEY,");
			buffer.append(DataBaseHelper.LiveCollect.ACCOUNT_ID + " TEXT,");
			buffer.append(DataBaseHelper.LiveCollect.CHANNEL_ID + " TEXT UNIQUE NOT NULL,");
			buffer.append(DataBaseHelper.LiveCollect.CHANNEL_NAME + " TEXT,");
			buffer.append(DataBaseHelper.LiveCollect.CHANNEL_ICON + " TEXT,");
			buffer.append(DataBaseHelper.LiveCollect.CHANNEL_PLAY +" TEXT,");
			buffer.append(DataBaseHelper.LiveCollect.PG_NAME +" TEXT,");
			buffer.append(DataBaseHelper.LiveCollect.BEGIN_TIME +" TEXT,");
			buffer.append(DataBaseHelper.LiveCollect.COLLECT_DATE+ " TEXT);");
			db.execSQL(buffer.toString());
			
			// move the collected channels and the play history from the old database
			SkyDatabase mSkyDatabase = new SkyDatabase(mContext);
			// A null list copies nothing. Each channel becomes one live_collect row whose
			// collect_date is the migration time and whose account_id is left NULL.
			List<EpgChannel> channels = mSkyDatabase.getOldCollectData();
			if(channels != null) {
				for(int i = 0; i < channels.size(); i ++) {
					EpgChannel channel = channels.get(i);
					ContentValues values=new ContentValues();
					values.put(LiveCollect.CHANNEL_ID,channel.ch_id);
					values.put(LiveCollect.CHANNEL_NAME,channel.ch_name);
					values.put(LiveCollect.CHANNEL_ICON,channel.ch_img);
					values.put(LiveCollect.CHANNEL_PLAY,channel.ch_url);
					values.put(LiveCollect.PG_NAME,channel.pg_name);
					values.put(LiveCollect.BEGIN_TIME,channel.start_time);
					values.put(LiveCollect.COLLECT_DATE, MediaUtils.getCurrentDateTime());
					// insert returns -1 instead of throwing on a constraint failure, so a repeated
					// or null channel id drops only that channel and the loop continues.
					db.insert(LiveCollect.TABLE_NAME, null, values);
				}
			}
			
			// Each entry keeps its URL, title, current time and source. duration, count,
			// account_id and history_id stay NULL, and date is set to the migration time.
			List<HistoryData> mHistoryDatas = mSkyDatabase.getOldHistoryData();
			if(mHistoryDatas != null) {
				for(int i = 0; i < mHistoryDatas.size(); i ++) {
					HistoryData data = mHistoryDatas.get(i);
					ContentValues values=new ContentValues();
					values.put(History.WEB_URL,data.getUrl());
					values.put(History.TITLE,data.getTitle());
					values.put(History.DATE,MediaUtils.getCurrentDateTime());
					values.put(History.CURRENT_TIME,data.getCurrentTime());
					values.put(History.SOURCE,data.getSource());
					// A repeated or null URL, or a null title, breaks a UNIQUE or NOT NULL rule.
					// That row is skipped and the remaining rows are still copied.
					db.insert(History.TABLE_NAME, null, values);
				}
			}
			oldVersion ++;
		}
		
		if(oldVersion==9){
			// From version 9 to 10, creates video_collect with five columns. mhid and date arrive
			// at steps 12 and 15.
			StringBuffer buffer = new StringBuffer();
			buffer.append("Create table "+ DataBaseHelper.VideoCollect.TABLE_NAME +" (");
			buffer.append(DataBaseHelper.VideoCollect.ID+ " INTEGER PRIMARY KEY,");
			buffer.append(DataBaseHelper.VideoCollect.ACCOUNT_ID + " TEXT,");
			buffer.append(DataBaseHelper.VideoCollect.WEB_URL + " TEXT UNIQUE NOT NULL,");
			buffer.append(DataBaseHelper.VideoCollect.TITLE + " TEXT NOT NULL,");
			buffer.append(DataBaseHelper.VideoCollect.SOURCE +" TEXT);");
			db.execSQL(buffer.toString());
			
			oldVersion++;
		}
		
		if(oldVersion==10){
			// From version 10 to 11, creates welcome with the same definition as onCreate.
			StringBuffer buffer = new StringBuffer();
			buffer.append("Create table "+ DataBaseHelper.Welcome.TABLE_NAME +" (");
			buffer.append(DataBaseHelper.Welcome.ID+ " INTEGER PRIMARY KEY,");
			buffer.append(DataBaseHelper.Welcome.VERSION + " TEXT UNIQUE NOT NULL,");
			buffer.append(DataBaseHelper.Welcome.DOWNLOAD_URL + " TEXT NOT NULL,");
			buffer.append(DataBaseHelper.Welcome.ICON + " BLOB);");
			db.execSQL(buffer.toString());
			
			oldVersion++;
		}
		
		if(oldVersion==11){
			// From version 11 to 12, adds phoneNo and email to user.
			db.execSQL("ALTER TABLE "+ DataBaseHelper.User.TABLE_NAME
					+" ADD COLUMN "+ DataBaseHelper.User.PHONE_NO+" TEXT");
			db.execSQL("ALTER TABLE "+ DataBaseHelper.User.TABLE_NAME
					+" ADD COLUMN "+ DataBaseHelper.User.EMAIL+" TEXT");
			oldVersion++;
		}
		
		if(oldVersion==12){
			// From version 12 to 13, adds mhid to video_collect.
			db.execSQL("ALTER TABLE "+ DataBaseHelper.VideoCollect.TABLE_NAME
					+" ADD COLUMN "+ DataBaseHelper.VideoCollect.HID+" TEXT");
			oldVersion++;
		}
		
		if(oldVersion==13){
			// From version 13 to 14, adds name to user. A table rebuilt at step 6 already has
			// name, so SQLite rejects the duplicate column, and the empty catch lets the step
			// still advance the version.
			try{
				db.execSQL("ALTER TABLE "+ DataBaseHelper.User.TABLE_NAME
						+" ADD COLUMN "+ DataBaseHelper.User.NAME+" TEXT");
			}catch(Exception e){
				
			}
			oldVersion++;
		}
		
		if(oldVersion==14){
			// From version 14 to 15, adds user_id and slogan to user and creates video_list_draft,
			// all within one try. If one statement throws, the statements after it are skipped,
			// but oldVersion still advances.
			try{
				db.execSQL("ALTER TABLE "+ DataBaseHelper.User.TABLE_NAME
						+" ADD COLUMN "+ DataBaseHelper.User.USER_ID+" INTEGER");
				db.execSQL("ALTER TABLE "+ DataBaseHelper.User.TABLE_NAME
						+" ADD COLUMN "+ DataBaseHelper.User.SLOGAN+" TEXT");
				StringBuffer buffer = new StringBuffer();
				buffer.append("Create table "+ DataBaseHelper.VideoListDraft.TABLE_NAME +" (");
				buffer.append(DataBaseHelper.VideoListDraft.ID+ " INTEGER PRIMARY KEY,");
				buffer.append(DataBaseHelper.VideoListDraft.USER_ID+ " INTEGER NOT NULL,");
				buffer.append(DataBaseHelper.VideoListDraft.NAME+ " TEXT,");
				buffer.append(DataBaseHelper.VideoListDraft.DETAIL+ " TEXT,");
				buffer.append(DataBaseHelper.VideoListDraft.URL_COVER+ " TEXT,");
				buffer.append(DataBaseHelper.VideoListDraft.PATH_COVER+ " TEXT,");
				buffer.append(DataBaseHelper.VideoListDraft.DATA_JSON+ " TEXT,");
				buffer.append(DataBaseHelper.VideoListDraft.STATUS+ " INTEGER);");
				db.execSQL(buffer.toString());
			}catch(Exception e){
				
			}
			oldVersion++;
		}
		
		if(oldVersion==15){
			// From version 15 to 16, adds history_id to history and date to video_collect. As at
			// step 14, a failure in the first statement skips the second.
			try{
				db.execSQL("ALTER TABLE "+ DataBaseHelper.History.TABLE_NAME
						+" ADD COLUMN "+ DataBaseHelper.History.HISTORY_ID+" INTEGER");
				db.execSQL("ALTER TABLE "+ DataBaseHelper.VideoCollect.TABLE_NAME
						+" ADD COLUMN "+ DataBaseHelper.VideoCollect.DATE + " TEXT");
			}catch(Exception e){
			}
			// Leaves oldVersion at 16, equal to DATABASE_VERSION. A later version's step goes
			// after this block.
			oldVersion++;
		}
	}
}
