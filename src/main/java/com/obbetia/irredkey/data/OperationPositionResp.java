/*
 * Parses a list of operation positions, which are timed display slots with an action, args and
 * candidate pictures, from JSON with Gson. Booleans are read from 0/1 numbers through
 * BooleanSerializer. Each OperationPosition lazily works out three values and caches them in
 * transient fields: args as an ArgsObject, the picture URL whose declared size best fits the
 * screen, and a local file name built from that URL. getImgLocalName calls getImgUrl, and both
 * cache on first success, so later changes to urls or type are not picked up.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;
import android.util.Base64;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.MD5Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

public class OperationPositionResp extends BaseResp{
	public List<OperationPosition> oplist;

	/**
	 * Returns null when parsing throws, with the exception dropped. It also returns null when Gson
	 * yields nothing for a null or empty string.
	 */
	public static OperationPositionResp load(String clzString)  {
		OperationPositionResp resp = null;
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
		builder.registerTypeAdapter(boolean.class, new BooleanSerializer());
		Gson gson = builder.create();

		try {
			resp = gson.fromJson(clzString, OperationPositionResp.class);
		}catch(Exception e) {

		}
		return resp;
	}

	public static class OperationPosition {
		public int          position;
		public int 			action;
		public boolean 		clickable;
		/**
		 * Transient fields are skipped by Gson and hold values computed on demand.
		 */
		private transient ArgsObject argsEx;
		public long         start_tick;
		public long         end_tick;
		public String text;
		public String       url;
		public JsonObject  args;
		public int          color;
		public int 			type;
		public int          weight;
		public List<PicUriItem> urls;
		private transient String imgLocalName;
		private transient PicUriItem selectedUrl = null;
		/**
		 * Converts args once and caches the ArgsObject. While args is null it returns null without
		 * caching, so an args set later is still converted.
		 */
		public ArgsObject getArgsEx() {
			if(argsEx != null)  return argsEx;
			if (args == null)   return null;
				Gson gson = new Gson();
				argsEx = gson.fromJson(args,ArgsObject.class);
			return argsEx;
		}

		/**
		 * A -1 in either bound means no limit, and the field itself is rewritten, so the change
		 * stays on this object. The window is half-open in seconds: with start 100 and end 200, a
		 * clock of 100 s passes and 200 s fails.
		 */
		public boolean isTimeAvailable(){
			if(start_tick == -1){
				start_tick = Long.MIN_VALUE;
			}
			if(end_tick == -1){
				end_tick = Long.MAX_VALUE;
			}

			// Tick bounds are in seconds, so the millisecond clock is divided by 1000 before
			// comparing.
			long tick = System.currentTimeMillis();
			tick /= 1000;
			if(tick >= start_tick && tick < end_tick){
				return true;
			}
			return false;
		}

		public String getImgUrl() {
			if (selectedUrl != null) {
				return selectedUrl.url;
			}

			// Only type 2 carries pictures; other types get an empty string and nothing is cached.
			if (type != 2) { // 非图片
				return "";
			}

			// 按图的尺寸与手机屏幕尺寸最靠近的来使用
			int w = DimensUtils.getDeviceWidth(MyApplication.getAppContext());
			int h = DimensUtils.getDeviceHeight(MyApplication.getAppContext());
			int cw = w;
			int ch = h;
			// For position 3 the target is screen width by half the width; a 1080-wide screen
			// targets 1080*540. Otherwise the target is the full screen size.
			if (position == 3) {
				ch = w / 2;
			}

			// w and h are reused below for each candidate's parsed size, while cw and ch keep the
			// target.
			int diff = Integer.MAX_VALUE;
			// urls must be non-null for type 2. Entries with a null url or size are skipped.
			for (PicUriItem p : urls) {
				if (p.url == null || p.size == null) {
					continue;
				}

				// Sizes are read as "W*H". Anything that does not split into exactly two integers
				// is skipped.
				String[] wh = p.size.split("\\*");
				if (wh.length != 2) {
					continue;
				}

				try {
					w = Integer.parseInt(wh[0]);
					h = Integer.parseInt(wh[1]);
				} catch (NumberFormatException e) {
					continue;
				}
				// The score is half the summed width and height gaps. A target of 1080*1920 and a
				// candidate of 720*1280 give (360+640)/2 = 500.
				int pd = (Math.abs(w - cw) + Math.abs(h - ch)) / 2;
				// The strict comparison keeps the first of several equally scored candidates.
				if (diff > pd) {
					diff = pd;
					selectedUrl = p;
				}
			}

			// If no candidate qualifies, nothing is cached and an empty string is returned, so the
			// search runs again on the next call.
			return selectedUrl != null ? selectedUrl.url : "";
		}

		/**
		 * Builds the name from "op_", the position, the MD5 of the URL, "_", the URL's Base64 cut
		 * to its last 150 characters, and ".png". The name is cached after the first non-empty
		 * result.
		 */
		public String getImgLocalName() {
			if (!TextUtils.isEmpty(imgLocalName)) {
				return imgLocalName;
			}

			if (type != 2) { // 非图片
				return "";
			}

			String url = getImgUrl();
			if (TextUtils.isEmpty(url)) {
				return "";
			}
			String s = "op_" + position + "_" + MD5Util.getMD5String(url) + "_";
			// NO_WRAP keeps the Base64 on one line, so no line breaks end up in the name.
			imgLocalName = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
			// Only the tail is kept, to bound the name length.
			if (imgLocalName.length() > 150) {
				imgLocalName = imgLocalName.substring(imgLocalName.length() - 150);
			}
			imgLocalName = s + imgLocalName + ".png";
			return imgLocalName;
		}
	}

	/**
	 * Target type for getArgsEx; Gson fills these fields by name from the args object.
	 */
	public static class ArgsObject {
		public String  type;
		public String  pkgName;
		public String  clzName;
		public JsonObject activityArgs;
		public String  open;
		public String  title;
		public String  url;
		public String  redirectUrl;
		public String  orderId;    //分享的时候的订单ID
	}

	/**
	 * A candidate picture whose size getImgUrl parses as "W*H".
	 */
	public static class PicUriItem {
		public String     size;
		public String     url;
	}

    /**
     * Maps booleans to and from the numbers 1 and 0; load registers it for both Boolean and
     * boolean.
     */
    public static class BooleanSerializer implements JsonDeserializer<Boolean>,
            JsonSerializer<Boolean> {

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc,
                JsonSerializationContext context) {
            return new JsonPrimitive(src ? 1 : 0);
        }

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            // Any non-zero number reads as true, so 2 gives true. A JSON true or false literal
            // makes getAsInt throw, which load turns into a null result.
            return 0 != json.getAsInt();
        }
    }
}
