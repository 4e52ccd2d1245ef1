/*
 * Supplies the common reply header (code, msg, text) and a generic parser whose Gson reads
 * booleans sent as numbers. Reply types that extend this class can be parsed through load(json,
 * SomeResp.class) so their boolean fields accept 0/1.
 */
package com.obbetia.irredkey.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BaseResp {

	public int code;
	public String msg;
	public String text;

	/**
	 * A fresh Gson is built on every call, and any exception during parsing is logged and turns
	 * into a null result.
	 */
	public static <T> T load(String json, Class<T> clazz) {
		GsonBuilder builder = new GsonBuilder();
		BooleanSerializer serializer = new BooleanSerializer();
		// Both the boxed and the primitive type are registered, because primitive boolean fields
		// would otherwise skip the adapter.
		builder.registerTypeAdapter(Boolean.class, serializer);
		builder.registerTypeAdapter(boolean.class, serializer);
		Gson gson = builder.create();
		T resp = null;
		try {
			resp = gson.fromJson(json, clazz);
		} catch (Exception e) {
			Log.e("ERROR", "BaseResp.load.e: " + e.toString());
		}
		return resp;
	}

	// booleans are exchanged as 0/1 integers
	public static class BooleanSerializer implements
			JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

		@Override
		public JsonElement serialize(Boolean src, Type typeOfSrc,
				JsonSerializationContext context) {
			// true is written as 1 and false as 0.
			return new JsonPrimitive(src ? 1 : 0);
		}

		@Override
		public Boolean deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) {
			// Any non-zero number reads as true, e.g. 2 gives true and 0 gives false; a JSON true
			// or false makes getAsInt throw, and load catches that and returns null.
			return json.getAsInt() != 0;
		}

	}

}
