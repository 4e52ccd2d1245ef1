package com.jalrolor.app.sdk.dzbxk.obbetia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.ApiUrls;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.ui.BrowserActivity;
import com.jalrolor.library.scan.utils.DebugUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class BxkHelper {
	/**
	 * Static initializers run in textual order, so the TYPE_ constants take 0 through 8 in the
	 * order declared (TYPE_INSTALL 0, TYPE_VIEW 8); inserting a constant in the middle renumbers
	 * every later one.
	 */
	private static int counter = 0;
	public static final int TYPE_INSTALL = counter++;//yuyue_install
	public static final int TYPE_REPAIR = counter++;
	public static final int TYPE_MAINTENANCE = counter++;
	public static final int TYPE_REMOTE = counter++;
	public static final int TYPE_NOTIFICATION = counter++;
	public static final int TYPE_BROWSER = counter++;
	public static final int TYPE_CREATE = counter++;
	public static final int TYPE_CREATE_REMOTE = counter++;
	public static final int TYPE_VIEW = counter++;
	
	public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Maps brand code to the second part of each pinpai_en_cn entry; brandEnNames maps the same
	 * code to the third part.
	 */
	private HashMap<String, String> brandCnNames = new HashMap<String, String>();
	private HashMap<String, String> brandEnNames = new HashMap<String, String>();
	/**
	 * Keys are type codes that may carry a "+" suffix, which getTypeCode strips off.
	 */
	private HashMap<String, String> typeNames = new HashMap<String, String>();
	private List<String> remoteBrands = new LinkedList<String>();
	
	private Context context;
	
	private BxkHelper() {
		
	}
	
	/**
	 * Keeps the context for later resource lookups, then rebuilds every table, clearing it first
	 * so a repeat call does not keep stale entries.
	 */
	public void load(Context context) {
		this.context = context;
		
		if (!DzbxkSdk.getInstance().getCurrentProcessName().equals(this.context.getPackageName())) {
			//本地多进程，过滤掉不需要初始化的进程
			return;
		}
		brandCnNames.clear();
		brandEnNames.clear();

		String[] brands = this.context.getResources().getStringArray(R.array.pinpai_en_cn);
		for (String b : brands) {
			// Each entry must have at least three ";"-separated parts, or parts[2] throws
			// ArrayIndexOutOfBoundsException; for example "A;x;y" maps code A to x and to y. A
			// repeated code overwrites the earlier entry.
			String[] parts = b.split(";");
			brandCnNames.put(parts[0], parts[1]);
			brandEnNames.put(parts[0], parts[2]);
		}
		
		remoteBrands.clear();
		String[] remotes = this.context.getResources().getStringArray(R.array.remote_support_ab);
		for (String a : remotes) {
			remoteBrands.add(a);
		}

		typeNames.clear();
		String[] leixing = this.context.getResources().getStringArray(R.array.leixing_support);
		for (String a : leixing) {
			String[] parts = a.split(";");
			typeNames.put(parts[0], parts[1]);
		}

	}
	
	private static final BxkHelper instance = new BxkHelper();

	public static BxkHelper getInstance() {
		return instance;
	}
	
	public String[] getBrandEnNames() {
		// Duplicate names stay in the result; sorting gives a stable order, since HashMap
		// iteration order is unspecified.
		String[] names = brandEnNames.values().toArray(new String[0]);
		Arrays.sort(names);
		return names;
	}
	
	/**
	 * Values are ordered by their type code key, not alphabetically by name, so the order follows
	 * the codes in the leixing_support entries.
	 */
	public String[] getTypeNames() {
		Object[] keys = typeNames.keySet().toArray();
		Arrays.sort(keys);
		String[] values = new String[typeNames.size()];
		for (int i=0;i<keys.length;i++) {
			values[i] = typeNames.get(keys[i]);
		}
		return values;
	}
	
	/**
	 * Reverse lookup by linear scan. Returns the first matching code in HashMap iteration order,
	 * or null when nothing matches or brand is null.
	 */
	public String getBrandCode(String brand) {
		Iterator<Entry<String, String>> it = brandEnNames.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			if (entry.getValue().equals(brand)) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	public String getTypeCode(String leixing) {
		Iterator<Entry<String, String>> it = typeNames.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			if (entry.getValue().equals(leixing)) {
				String isotope = entry.getKey();
				// A key such as "5+x" yields "5". A key that starts with "+" gives position 0 and
				// is returned whole.
				int position = isotope.indexOf("+");
				if (position > 0) {
					String code = isotope.substring(0, position);
					Log.d("BxkHelper", "getLeixingCode leixing="+leixing+", isotope="+isotope+", code="+code);
					return code;
				}else {
					Log.d("BxkHelper", "getLeixingCode leixing="+leixing+", code="+isotope);
					return isotope;
				}
				
			}
		}
		return null;
	}
	
	public String getBrandCnName(String brandCode) {
		return brandCnNames.get(brandCode);
	}
	
	/**
	 * The number goes into the tel: URI unencoded; ACTION_DIAL only fills the dialer and does not
	 * place the call.
	 */
	public static final void dial(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
		startSafely(context, intent);
	}
	
	public static final void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startSafely(context, intent);
	}
	
	public static final void openPdf(Context context, File file) {
		Intent intent = new Intent(
				"android.intent.action.VIEW");
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/pdf");
		try {
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			// Unlike startSafely, this uses the support AlertDialog and puts the file path in the
			// message.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getString(R.string.no_pdf_app, file.getAbsolutePath()));
			builder.setPositiveButton(R.string.OK, null);
			builder.show();
		}
	}
	
	public static final void openBxk(Context context, int type, BaoxiuCard bxk) {
		String uri = BxkHelper.buildUrl(type, bxk);
		if (type == TYPE_BROWSER) {
			BrowserActivity.launch(context, uri, "");
		}else if (type == TYPE_NOTIFICATION) {
			Intent intent = new Intent("com.jalrolor.app.sdk.dzbxk.obbetia.ACTION_bxkCreatedNotification");
			intent.putExtra("extra_bxk_uri_data", uri);
			context.sendBroadcast(intent);
		}else {
			BxkHelper.openUrl(context, uri);
		}
	}
	
	public static String buildUrl(int type, BaoxiuCard card) {
		StringBuilder uri = new StringBuilder();
		// The browser route only sends token, fullgcode and bxkid as one JSON string in the "para"
		// parameter. If JSON building fails, the method returns an empty string.
		if (type == TYPE_BROWSER) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("token", card.ext);
				jsonObject.put("fullgcode", card.fullGcode);
				jsonObject.put("bxkid", card.bxkId);
				uri.append(ApiUrls.getCardUrl("para", jsonObject.toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			StringBuilder url = new StringBuilder();
			uri.append("app://bxk.obbetia.com/");
			// Values are URL-encoded, and a null String field is written as the text
			// "null".
			url.append("userid=").append(enc(card.userId))
			.append("&gcode=").append(enc(card.gcode))
			.append("&bxkid=").append(enc(card.bxkId))
			.append("&bxkuuid=").append(enc(card.bxkUuid));
			// fullGcode must have at least two characters, or substring(1, 2) throws. Its first
			// character is sent as pinpaiCode, its second as leixingCode, and pinpai_en comes from
			// getBrandCnName, which gives "null" text before load has run.
			if (!TextUtils.isEmpty(card.fullGcode)) {
				url.append("&pinpaiCode=").append(enc(card.fullGcode.substring(0, 1)))
				.append("&leixingCode=").append(enc(card.fullGcode.substring(1, 2)))
				.append("&pinpai_en=").append(enc(BxkHelper.getInstance().getBrandCnName(card.fullGcode.substring(0, 1))));
			}
			
			url.append("&pinpaiStr=").append(enc(card.brand)).append("&leixingStr=").append(enc(card.type))
			.append("&xinghao=").append(enc(card.model))
			.append("&buy_date=").append(enc(card.buyDate))
			.append("&fapiao=").append(enc(card.invoice))
			.append("&wy=").append(enc(card.warrantyYears))
			.append("&after_salephone=").append(enc(card.afterSalePhone))
			.append("&product_img=").append(enc(card.productImg))
			.append("&fullgcode=").append(enc(card.fullGcode))
			.append("&manual=").append(enc(card.manual))
			.append("&introduction=").append(enc(card.introduction))
			.append("&is_qrcode=").append(enc(card.isQrcode))
			.append("&dev_vuid=").append(enc(card.devVuid))
			.append("&rtime=").append(enc(card.recordTime));
			
			// The page path goes into uri while the query goes into url, so the query can be
			// finished before the path is chosen. A type outside these branches gets no page and
			// no "?", so the query follows the "/" directly.
			if (type == BxkHelper.TYPE_INSTALL) {
				uri.append("yuyueInstall.aspx?");
			} else if (type == BxkHelper.TYPE_REPAIR) {
				uri.append("yuyueRepair.aspx?");
			} else if (type == BxkHelper.TYPE_MAINTENANCE) {
				uri.append("yuyueMaintenance.aspx?");
			} else if (type == BxkHelper.TYPE_REMOTE) {
				uri.append("remote.aspx?");
			} else if (type == BxkHelper.TYPE_CREATE ) {
				uri.append("createBxk.aspx?");
			}else if (type == BxkHelper.TYPE_CREATE_REMOTE ) {
				//create 遥控器维修报修
				url.append("&load=").append("remote");
				uri.append("createBxk.aspx?");
			}else if (type == BxkHelper.TYPE_VIEW) {
				uri.append("viewBxk.aspx?");
			}else if (type == BxkHelper.TYPE_NOTIFICATION) {
				uri.append("bxkCreatedNotification.aspx?");
			}

			uri.append(url.toString());
		}
		
		DebugUtils.logD("BxkHelper", "uri="+uri.toString());
		return uri.toString();
	}
	
	/**
	 * Takes Object so numeric fields such as bxkUuid and buyDate can be encoded through
	 * String.valueOf as well.
	 */
	private static String enc(Object value) {
		return Uri.encode(String.valueOf(value));
	}
	
	/**
	 * 系统自带图片打开方式
	 * @param context
	 * @param file
	 */
	public static final void openImage(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "image/*");
		startSafely(context, intent);
	}
	
	/**
	 * A null intent does nothing. On failure this uses the framework AlertDialog rather than the
	 * support one.
	 */
	public static final void startSafely(Context context, Intent intent) {
		if (intent != null) {
			try {
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
				builder.setMessage(R.string.s_msg_intent_failed);
				builder.setPositiveButton(R.string.OK, null);
				builder.show();
			}
		}
	}
	/**
	 * Returns null for a null URI or one whose text does not start with "app". getQueryParameter
	 * decodes what enc encoded, and a field written as "null" text comes back as the string
	 * "null". pinpaiCode, leixingCode, pinpai_en and load are not read.
	 */
	public static BaoxiuCard parseUri(Uri uri) {
		BaoxiuCard card = null;
		if (uri != null && uri.toString().startsWith("app")) {
			card = new BaoxiuCard();
			card.brand = uri.getQueryParameter("pinpaiStr");
			card.bxkId = uri.getQueryParameter("bxkid");
			card.userId = uri.getQueryParameter("userid");
			card.gcode = uri.getQueryParameter("gcode");
			String bxkuuid = uri.getQueryParameter("bxkuuid");
			if (!TextUtils.isEmpty(bxkuuid)) {
				// Long.valueOf throws NumberFormatException on a non-numeric value; only a missing
				// or empty parameter is skipped.
				card.bxkUuid = Long.valueOf(bxkuuid);
			}
			card.fullGcode = uri.getQueryParameter("fullgcode");
			card.type = uri.getQueryParameter("leixingStr");
			card.model = uri.getQueryParameter("xinghao");
			card.warrantyYears = uri.getQueryParameter("wy");
			card.productImg = uri.getQueryParameter("product_img");
			card.invoice = uri.getQueryParameter("fapiao");
			String buyDate = uri.getQueryParameter("buy_date");
			if (!TextUtils.isEmpty(buyDate)) {
				card.buyDate = Long.valueOf(buyDate);
			}
			card.afterSalePhone = uri.getQueryParameter("after_salephone");
			card.manual = uri.getQueryParameter("manual");
			card.introduction = uri.getQueryParameter("introduction");
			card.isQrcode = uri.getQueryParameter("is_qrcode");
			card.devVuid = uri.getQueryParameter("dev_vuid");
			card.recordTime = uri.getQueryParameter("rtime");
		}
		return card;
	}
}
