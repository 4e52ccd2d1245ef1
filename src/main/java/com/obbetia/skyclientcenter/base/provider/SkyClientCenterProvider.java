/*
 * Exposes one SQLite database, reached through SkyClientCenterDataBaseHelper, as a content
 * provider under a single authority. Each request URI is matched to an integer code, and that code
 * picks the table and, for most "/#" paths, a row filter built from the numeric path segment.
 * query, insert, delete and update each switch on the same codes but each supports a different
 * subset: insert, query and update throw IllegalArgumentException for codes they don't handle,
 * while delete silently returns 0. Several update routes go through updateOrInsert, which updates
 * first and falls back to insert() when nothing changed, so insert's per-table key checks apply
 * there too. dbHelper is set in onCreate and every operation depends on it.
 */
package com.obbetia.skyclientcenter.base.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.skyclientcenter.base.utils.LogUtil;

public class SkyClientCenterProvider extends ContentProvider {
	/**
	 * Created in onCreate; each operation asks it for a database on every call instead of holding
	 * one.
	 */
	private SkyClientCenterDataBaseHelper dbHelper;
	// URI 匹配码
	private static final int INFO_DATA = 0;
	/**
	 * Codes mostly come in pairs: the bare path for the whole table and the same path plus "/#"
	 * for one row.
	 */
	private static final int INFO_DATA_ID = 1;
	private static final int INFO_FUNCTION = 2;
	private static final int INFO_FUNCTION_ID = 3;
	private static final int USER_FUNCTION = 4;
	private static final int USER_FUNCTION_ID = 5;
	private static final int USER_INFO=6;
	private static final int USER_INFO_ID=7;
	private static final int FILM_CATEGORY=8;
	private static final int FILM_CATEGORY_ID=9;
	/**
	 * Matches "FilmCategoryIcon/#"; query returns only the icon column of that category.
	 */
	private static final int FILM_CATEGORY_ICON_ID=10;
	private static final int MESSAGE_DATA=11;
	private static final int MESSAGE_DATA_ID=12;
	private static final int CIRCLE_DATA=13;
	private static final int CIRCLE_DATA_ID=14;
	private static final int ATTENTION_DATA=15;
	private static final int ATTENTION_DATA_ID=16;
	private static final int VIDEO_DOWN=17;
	private static final int VIDEO_DOWN_ID=18;
	private static final int HOMEPAGE_INFO=19;
	private static final int HOMEPAGEITEM_DATA=20;
	private static final int ATTENTIONMSG_INFO=21;
	private static final int ATTENTIONMSG_INFO_ID=22;
	private static final int USER_RESERVE = 23;
	private static final int USER_RESERVE_ID = 24;
	/**
	 * DONGLE_WIFI_CONFIG through VIDEO_LIST_DRAFT have no "/#" form, so callers must filter with
	 * their own selection.
	 */
	private static final int DONGLE_WIFI_CONFIG = 25;
	private static final int HISTORY = 26;
	private static final int LIVE_COLLECT = 27;
	private static final int VIDEO_COLLECT = 28;
	private static final int WELCOME = 29;
	private static final int VIDEO_LIST_DRAFT = 30;

	/**
	 * -1 is what match() returns for any unregistered URI; such URIs hit no case in delete and the
	 * default branch elsewhere.
	 */
	private static final UriMatcher URI_MATHER = new UriMatcher(-1);

	static {
		// '#' matches one numeric segment, so for "InfoData/5" getPathSegments() is
		// ["InfoData","5"] and get(1) gives "5", which the ID cases use as the row key.
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "InfoData",
				INFO_DATA);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "InfoData"
				+ "/#", INFO_DATA_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "InfoData_Function", INFO_FUNCTION);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "InfoData_Function/#", INFO_FUNCTION_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "userFunction", USER_FUNCTION);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "userFunction/#", USER_FUNCTION_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "User", USER_INFO);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "User/#", USER_INFO_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "FilmCategory",FILM_CATEGORY);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "FilmCategory/#", FILM_CATEGORY_ID);
		// The concatenation yields "FilmCategoryIcon/#", a separate path and not a child of
		// "FilmCategory/#".
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "FilmCategory"+"Icon/#", FILM_CATEGORY_ICON_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "MessageData",MESSAGE_DATA);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "MessageData"+"/#", MESSAGE_DATA_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "CircleInfo",CIRCLE_DATA);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "CircleInfo"+"/#", CIRCLE_DATA_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "AttentionInfo",ATTENTION_DATA);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "AttentionInfo"+"/#", ATTENTION_DATA_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "HomePageInfo",HOMEPAGE_INFO);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "HomePageItemData",HOMEPAGEITEM_DATA);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "VideoDown",VIDEO_DOWN);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "VideoDown"+"/#", VIDEO_DOWN_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "AttentionMsgInfo",ATTENTIONMSG_INFO);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider", "AttentionMsgInfo"+"/#", ATTENTIONMSG_INFO_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","UserReserve",USER_RESERVE);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","UserReserve"+"/#",USER_RESERVE_ID);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","DongleWifiConfig",DONGLE_WIFI_CONFIG);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","history",HISTORY);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","live_collect",LIVE_COLLECT);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","video_collect",VIDEO_COLLECT);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","welcome",WELCOME);
		URI_MATHER.addURI("com.obbetia.skyclientcenter.zjdj.provider","video_list_draft",VIDEO_LIST_DRAFT);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Returns the number of rows removed. Codes with no case here, such as INFO_DATA,
		// FILM_CATEGORY or VIDEO_DOWN, fall through and return 0 without throwing.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (URI_MATHER.match(uri)) {
		case USER_INFO:
			count = db.delete("user", selection,
					selectionArgs);
			LogUtil.i("User delete");
			break;
		// The key comes from the path and the caller's selection is ANDed inside parentheses, so
		// its own OR terms cannot widen the match. For example, User/5 with "a=? or b=?" gives
		// "id=5 and (a=? or b=?)". selectionArgs bind only the caller's placeholders because the
		// id is inlined.
		case USER_INFO_ID:
			count = db.delete(
					"user","id"+"="+uri.getPathSegments().get(1)
							+ (TextUtils.isEmpty(selection) ? "" : " and (" + selection + ")"),
					selectionArgs);
			LogUtil.i("delete");
			break;
		case FILM_CATEGORY_ID:
			count=db.delete("filmCategory", "id"+"="+uri.getPathSegments().get(1)+(TextUtils.isEmpty(selection)?"":" and ("+selection+")"), selectionArgs);
			break;
		case MESSAGE_DATA:
			count=db.delete("message", selection, selectionArgs);
			break;
		case CIRCLE_DATA:
			count=db.delete("circleinfo", selection, selectionArgs);
			LogUtil.i("CIRCLE_DATA delete");
			break;
		case ATTENTION_DATA:
			count=db.delete("attention", selection, selectionArgs);
			LogUtil.i("ATTENTION_DATA delete");
			break;
		// videoDown rows are keyed by _id, unlike user and filmCategory, which use id.
		case VIDEO_DOWN_ID:
			count=db.delete("videoDown", "_id"+"="+uri.getPathSegments().get(1)+(TextUtils.isEmpty(selection)?"":" and ("+selection+")"), selectionArgs);
			break;
		case HOMEPAGE_INFO:
			count=db.delete("homepageinfo", selection, selectionArgs);
			break;
		case HOMEPAGEITEM_DATA:
			count=db.delete("homepageitemdata", selection, selectionArgs);
			Log.i("hq", "delete");
			break;
		case ATTENTIONMSG_INFO:
			count=db.delete("attentionMsg", selection, selectionArgs);
			break;
		case USER_RESERVE:
			count=db.delete("UserReserve", selection, selectionArgs);
			break;
		case USER_RESERVE_ID:
			count = db.delete("UserReserve","_id"+"="+uri.getPathSegments().get(1)
					+ (TextUtils.isEmpty(selection) ? "" : " and (" + selection + ")"),selectionArgs);
			break;
		case DONGLE_WIFI_CONFIG:
			count=db.delete("dongleWifiConfig", selection, selectionArgs);
			break;
		case HISTORY:
			count=db.delete("history", selection, selectionArgs);
			break;
		case LIVE_COLLECT:
			count=db.delete("live_collect", selection, selectionArgs);
			break;
		case VIDEO_COLLECT:
			count=db.delete("video_collect", selection, selectionArgs);
			break;
		case WELCOME:
			count=db.delete("welcome", selection, selectionArgs);
			break;
		case VIDEO_LIST_DRAFT:
			count=db.delete("video_list_draft", selection, selectionArgs);
			break;
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, so resolvers get no MIME type from this provider.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Returns the request URI with the new row id appended. Cases that skip the insert leave
		// rId at -1, and db.insert also returns -1 on failure, so a rejected insert yields a URI
		// ending in "/-1".
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rId = -1;
		switch (URI_MATHER.match(uri)) {
		// The functionId column is taken from the path and overrides any value already in values;
		// "InfoData/3" inserts a functionInfo row with functionId 3. The caller's ContentValues
		// object is modified.
		case INFO_DATA_ID:
			values.put("functionId",
					Integer.parseInt(uri.getPathSegments().get(1)));
			rId = db.insert("functionInfo", null,
					values);
			Log.i("hq", "insert rId=" + rId);
			break;
		case USER_FUNCTION:
			// The row is written only when both keys are present; otherwise nothing is inserted
			// and rId stays -1.
			if (values.containsKey("account")
					&& values
							.containsKey("functionId")) {
				rId = db.insert("userFunction", null,
						values);
			}
			break;
		case USER_INFO:
			// A user row needs both account and password, or the insert is skipped.
			if(values.containsKey("account")&&values.containsKey("password")){
				rId =db.insert("user", null, values);
				Log.i("hq", "用户 插入 rid="+rId);
			}
			break;
		case FILM_CATEGORY:
			// A category is inserted only if the caller supplies its id.
			if(values.containsKey("id"))
				rId=db.insert("filmCategory", null, values);
			break;
		case MESSAGE_DATA:
			// A message is inserted only if it carries a circleId.
			if(values.containsKey("circleId")){
				rId=db.insert("message", null, values);
			}
			break;
		case CIRCLE_DATA:
			rId=db.insert("circleinfo", null, values);
			LogUtil.i("CIRCLE_DATA rId: "+rId);
			break;
		case ATTENTION_DATA:
			rId=db.insert("attention", null, values);
			LogUtil.i("AttentionInfo rId: "+rId);
			break;
		case VIDEO_DOWN:
			rId=db.insert("videoDown", null, values);
			LogUtil.i("rId: "+rId);
			break;
		case HOMEPAGE_INFO:
			rId=db.insert("homepageinfo", null, values);
			break;
		case HOMEPAGEITEM_DATA:
			rId=db.insert("homepageitemdata", null, values);
			Log.i("hq", "rId="+rId);
			break;
		case ATTENTIONMSG_INFO:
			rId=db.insert("attentionMsg", null, values);
			LogUtil.i("AttentionMsgInfo rId: "+rId);
			break;
		case USER_RESERVE:
			rId=db.insert("UserReserve", null, values);
			break;
		case DONGLE_WIFI_CONFIG:
			rId=db.insert("dongleWifiConfig", null, values);
			break;
		case HISTORY:
			rId=db.insert("history", null, values);
			break;
		case LIVE_COLLECT:
			rId=db.insert("live_collect", null, values);
			break;
		case VIDEO_COLLECT:
			rId=db.insert("video_collect", null, values);
			break;
		case WELCOME:
			rId=db.insert("welcome", null, values);
			break;
		case VIDEO_LIST_DRAFT:
			rId=db.insert("video_list_draft", null, values);
			break;
		default:
			// ID paths such as "User/5" and any unregistered URI end here.
			throw new IllegalArgumentException("unknown uri" + uri);
		}
		// updateOrInsert parses this URI's last segment back into an int to get the new row id.
		return ContentUris.withAppendedId(uri, rId);
	}

	@Override
	public boolean onCreate() {
		LogUtil.i("SkyClientCenterProvider onCreate");
		dbHelper = new SkyClientCenterDataBaseHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Each case only sets the table and sometimes replaces projection, selection or args; the
		// single query call at the end runs it. Unlisted codes, such as "FilmCategory/5" or
		// "UserReserve/5", throw.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		Cursor c = null;
		switch (URI_MATHER.match(uri)) {
		case INFO_DATA:
			qb.setTables("functionInfo");
			break;
		case INFO_DATA_ID:
			// The caller's selection and args are discarded and the path number is bound to
			// functionId=?; "InfoData/7" runs functionId=? with ["7"].
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			qb.setTables("functionInfo");
			selection = "functionId" + "=?";
			break;
		case INFO_FUNCTION:
			// Both tables carry functionId (userFunction rows require it on insert), so the
			// default projection qualifies it with its table to avoid an ambiguous column.
			if (projection == null) {
				projection = new String[] {
						"functionInfo"
								+ "."
								+ "functionId",
						"packageName",
						"functionName",
						"iconPath",
						"mainClass",
						"startPara",
						"vsName",
						"vsCode",
						"updateDescription",
						"iconPath",
						"icon" };
			}
			// Listing two tables gives a cross product, and the functionId equality added to the
			// selection narrows it to matching pairs, an inner join. Any caller selection is ANDed
			// after it.
			qb.setTables("functionInfo" + ","
					+ "userFunction");
			StringBuffer sb = new StringBuffer();
			sb.append("functionInfo").append(".")
					.append("functionId")
					.append("=").append("userFunction")
					.append(".")
					.append("functionId");
			if (TextUtils.isEmpty(selection)) {

				selection = sb.toString();
			} else {
				selection = sb.toString() + " and (" + selection + ")";
			}
			break;
		case USER_FUNCTION:
			qb.setTables("userFunction");
			break;
		case USER_FUNCTION_ID:
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			qb.setTables("userFunction");
			selection = "id" + "=?";
			break;
		case USER_INFO:
			qb.setTables("user");
			break;
		case USER_INFO_ID:
			// This lookup matches on account, so "User/5" finds account "5", whereas delete and
			// update on the same URI match the id column.
			selectionArgs = new String[]{uri.getPathSegments().get(1)};
			qb.setTables("user");
			selection="account"+"=?";
			break;
		case FILM_CATEGORY:
			qb.setTables("filmCategory");
			break;
		case FILM_CATEGORY_ICON_ID:
			// Projection is forced to the icon column and the caller's selection is replaced by
			// the inlined id; caller args are still passed on.
			projection=new String[]{"icon"};
			selection="id"+"="+uri.getPathSegments().get(1);
			qb.setTables("filmCategory");
			break;
		case MESSAGE_DATA:
			qb.setTables("message");
			break;
		// The path number is not used for MESSAGE_DATA_ID, CIRCLE_DATA_ID, ATTENTION_DATA_ID and
		// ATTENTIONMSG_INFO_ID; these run on the caller's selection like their bare forms.
		case MESSAGE_DATA_ID:
			qb.setTables("message");
			break;
		case CIRCLE_DATA:
			qb.setTables("circleinfo");
			break;
		case CIRCLE_DATA_ID:
			qb.setTables("circleinfo");
			break;
		case ATTENTION_DATA:
			qb.setTables("attention");
			break;
		case ATTENTION_DATA_ID:
			qb.setTables("attention");
			break;
		case HOMEPAGE_INFO:
			qb.setTables("homepageinfo");
			break;
		case HOMEPAGEITEM_DATA:
			qb.setTables("homepageitemdata");
			break;
		case VIDEO_DOWN:
			qb.setTables("videoDown");
			break;
		case VIDEO_DOWN_ID:
			// The caller's selection is replaced by the inlined _id, but their selectionArgs still
			// go to the query.
			selection="_id"+"="+uri.getPathSegments().get(1);
			qb.setTables("videoDown");
			break;
		case ATTENTIONMSG_INFO:
			qb.setTables("attentionMsg");
			break;
		case ATTENTIONMSG_INFO_ID:
			qb.setTables("attentionMsg");
			break;
		case USER_RESERVE:
			qb.setTables("UserReserve");
			break;
		case DONGLE_WIFI_CONFIG:
			qb.setTables("dongleWifiConfig");
			break;
		case HISTORY:
			qb.setTables("history");
			break;
		case LIVE_COLLECT:
			qb.setTables("live_collect");
			break;
		case VIDEO_COLLECT:
			qb.setTables("video_collect");
			break;
		case WELCOME:
			qb.setTables("welcome");
			break;
		case VIDEO_LIST_DRAFT:
			qb.setTables("video_list_draft");
			break;
		default:
			throw new IllegalArgumentException("unknown uri" + uri);
		}
		// No grouping or having clause is used; sortOrder is passed through unchanged.
		c = qb.query(db, projection, selection, selectionArgs, null, null,
				sortOrder);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		// Returns the rows changed, except for upsert routes where a fresh insert returns the new
		// row id instead of a count. The result is -1 for FILM_CATEGORY_ICON_ID, and for
		// DONGLE_WIFI_CONFIG when values have no ssid.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (URI_MATHER.match(uri)) {
		case INFO_DATA:
			int count = updateOrInsert(db, uri, values, where, selectionArgs);
			Log.i("hq", "update count=" + count);
			return count;
		case INFO_DATA_ID:
			return updateOrInsert(db, uri, values, where, selectionArgs);
		case USER_FUNCTION_ID:
			return db
					.update("userFunction",
							values,
							"id"
									+ "="
									+ uri.getPathSegments().get(1)
									+ (TextUtils.isEmpty(where) ? ""
											: " and (" + where + ")"), selectionArgs);
		case USER_INFO:
			return db.update("user", values, where,
					selectionArgs);
		case USER_INFO_ID:
			return db.update("user", values,"id"+"="+uri.getPathSegments().get(1)+(TextUtils.isEmpty(where)?"":" and ("+where+")"), selectionArgs);
		case FILM_CATEGORY_ID:
			return db.update("filmCategory", values, "id"+"="+uri.getPathSegments().get(1)+(TextUtils.isEmpty(where)?"":" and ("+where+")"), selectionArgs);
		case FILM_CATEGORY_ICON_ID:
			if(values.containsKey("icon")){
				String s_where="id"+"="+uri.getPathSegments().get(1);
			}
			break;
		case MESSAGE_DATA:
			return db.update("message", values, where, selectionArgs);
		// As in query, the path number is ignored here and the caller's where alone selects rows.
		case MESSAGE_DATA_ID:
			return db.update("message", values, where, selectionArgs);
		case CIRCLE_DATA:
			return db.update("circleinfo", values, where, selectionArgs);
		case CIRCLE_DATA_ID:
			return db.update("circleinfo", values, where, selectionArgs);
		case ATTENTION_DATA_ID:
			return db.update("attention", values, where, selectionArgs);
		case HOMEPAGE_INFO:
			return updateOrInsert(db, uri, values, where, selectionArgs);
		case HOMEPAGEITEM_DATA:
			return updateOrInsert(db, uri, values, where, selectionArgs);
		case VIDEO_DOWN_ID:
			return db
					.update("videoDown",
							values,
							"_id"
							+ "="
							+ uri.getPathSegments().get(1)
							+ (TextUtils.isEmpty(where) ? ""
									: " and (" + where + ")"), selectionArgs);
		case ATTENTION_DATA:
			return db.update("attention", values, where,
					selectionArgs);
		case DONGLE_WIFI_CONFIG:
			// ssid is the match key. It is removed from values so the update doesn't rewrite it,
			// and it is quoted with sqlEscapeString, so O'Net becomes 'O''Net'. If no row matched,
			// ssid is put back and insert() adds the row, and the new row id is returned.
			if(values.containsKey("ssid")){
				String ssid=values.getAsString("ssid");
				values.remove("ssid");
				int id=db.update("dongleWifiConfig", values,"ssid="+DatabaseUtils.sqlEscapeString(String.valueOf(ssid))+ (TextUtils.isEmpty(where) ? "" : " and (" + where + ")"), selectionArgs);
				if (id ==0) {
					values.put("ssid", ssid);
					id=Integer.parseInt(insert(uri, values).getLastPathSegment());
				}
				return id;
			}
			break;
		case HISTORY:
			return updateOrInsert(db, uri, values, where, selectionArgs);
		case LIVE_COLLECT:
			return db.update("live_collect", values, where, selectionArgs);
		case VIDEO_COLLECT:
			return updateOrInsert(db, uri, values, where, selectionArgs);
		case WELCOME:
			return updateOrInsert(db, uri, values, where, selectionArgs);
		case VIDEO_LIST_DRAFT:
			return updateOrInsert(db, uri, values, where, selectionArgs);
		default:
			throw new IllegalArgumentException("unknown uri" + uri);
		}
		return -1;
	}

	private int updateOrInsert(SQLiteDatabase db, Uri uri,
			ContentValues values, String where, String[] selectionArgs) {
		int id = -1;
		switch (URI_MATHER.match(uri)) {
		case INFO_DATA:
			id = db.update("functionInfo", values,
					where, selectionArgs);
			if (id == 0) {
				// The insert goes straight to the database because insert() has no INFO_DATA case
				// and would throw. The long row id is cast to int.
				id = (int) db.insert("functionInfo", null, values);
			}
			break;
		case INFO_DATA_ID:
			id = db.update(
					"functionInfo",
					values,
					"functionId"
							+ "="
							+ uri.getPathSegments().get(1)
							+ (TextUtils.isEmpty(where) ? "" : " and (" + where + ")"),
					selectionArgs);
			if (id == 0) {
				// insert() copies functionId from the path, so the new row gets the URI's key even
				// if values lacked it.
				id = Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case USER_INFO:
			id = db.update("user", values,	where, selectionArgs);
			if (id ==0) {
				 id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case USER_INFO_ID:
			id=db.update("userFunction", values,"account=" +uri.getPathSegments().get(1)+(TextUtils.isEmpty(where)?"":" and ("+where+")"), selectionArgs);
			if(id==0){
				id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case HOMEPAGE_INFO:
			id=db.update("homepageinfo", values, where, selectionArgs);
			if(id==0){
				id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case HOMEPAGEITEM_DATA:
			id=db.update("homepageitemdata", values, where, selectionArgs);
			if(id==0){
				id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case HISTORY:
			id=db.update("history", values, where, selectionArgs);
			if(id==0){
				id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case VIDEO_COLLECT:
			id=db.update("video_collect", values, where, selectionArgs);
			if(id==0){
				id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case WELCOME:
			id=db.update("welcome", values, where, selectionArgs);
			if(id==0){
				id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		case VIDEO_LIST_DRAFT:
			id=db.update("video_list_draft", values, where, selectionArgs);
			if(id==0){
				id=Integer.parseInt(insert(uri, values).getLastPathSegment());
			}
			break;
		// Only codes that update() routes here reach this switch; any other code throws.
		default:
			throw new IllegalArgumentException("unknown uri" + uri);
		}
		return id;
	}
}
