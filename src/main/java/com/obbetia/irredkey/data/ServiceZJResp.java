/*
 * Models a service-page configuration: a versioned, time-bounded set of sections, each with a type
 * and its entries. Each entry carries display text, colours, icons, a link and an action to open.
 * load parses it with a default Gson and returns null on failure. The static field is for callers
 * to keep a parsed copy.
 */
package com.obbetia.irredkey.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.List;

public class ServiceZJResp {
	public int code;
	public String msg;
	public int action;
	public Data data;

	public static class Data {

		public int      version_id;
		public int      start_tick;
		public int      end_tick;
		public int		current_tick;
		public List<Item> items;
	}

	public static class Item {

		public String type;
		public List<Items> items;
	}

	public static class Items {
		public String title;
		public String titleColor;
		public String sub_title;
		public String subTitleColor;
		public String icon;
		public String subIcon;
		public String backgroundColor;
		/**
		 * load registers no 0/1 adapter, so clickable must arrive as a JSON true or false.
		 */
		public boolean clickable;

		/**
		 * These initial values stay when the JSON lacks the key, because Gson creates Items
		 * through its no-argument constructor.
		 */
		public String tag = "small";
		public int newstatus;
		public int  red_dot = 0;

		public String href_type;
		public String href_size;
		public String href_url;

		public String clzName;
		public String	pkgName;
		public String	orderId;
		public JsonObject activityArgs;
		public String 	action_open;
		public String 	action_title;
		public String 	action_url;
		public int 		action_target;
		public int 		start_version;
		public int 		end_version;


	}

	/**
	 * Any parse exception is swallowed and null is returned. A null or empty string also yields
	 * null.
	 */
	public static ServiceZJResp load(String clzString)  {
		ServiceZJResp resp = null;
		Gson mGson = new GsonBuilder().create();

		try {
			resp = mGson.fromJson(clzString, ServiceZJResp.class);
		}catch(Exception e) {

		}
		return resp;
	}

	/**
	 * load does not set this; callers assign it themselves.
	 */
	public static ServiceZJResp respInstatnce;
}
