/*
 * Wraps one org.json JSONObject with typed getters, put-style setters and conversion to and from
 * text, UTF-8 bytes and JSON arrays of objects. The wrapped object stays or becomes null when the
 * String or byte constructor fails to parse its input. In that case the getters return their
 * default values, addValue writes nothing and toString gives an empty string. Errors from the JSON
 * calls are printed rather than thrown, so callers see bad input only as null or default results.
 */
package com.obbetia.deservice.newdata;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SRTDEData {
	
	private JSONObject spString = null;
	
	public SRTDEData(){
		spString = new JSONObject();
	}

	public JSONObject getObject(){
		return spString;
	}

	public SRTDEData(JSONObject object){
		spString = object;
	}

	/**
	 * Returns null when the text is not a valid JSON array, and skips elements that are not
	 * objects; for example [{"a":1},5] yields a one-item list.
	 */
	public static List<SRTDEData> createList(String listString) {
		List<SRTDEData> list = null;
		JSONArray array = null;
		try {
			 array = new JSONArray(listString);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(array != null){
			list = new ArrayList<SRTDEData>();
			for (int i = 0; i < array.length(); ++i) {
				JSONObject object = null;
				try {
					object = array.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (object != null)
					list.add(new SRTDEData(object));
			}
		}
		return list;
	}

	/**
	 * Does the reverse of createList, joining each element's wrapped object into one array string;
	 * list must not be null.
	 */
	public static String createListString(List<SRTDEData> list){
		JSONArray array = new JSONArray();
		for(int i=0;i<list.size();++i){
			array.put(list.get(i).getObject());
		}
		return array.toString();
	}
	
	public SRTDEData(String inputString){
		try {
			// Null or empty input gives an empty object instead of a parse error.
			if(TextUtils.isEmpty(inputString)){
				spString = new JSONObject();
			}else{
				spString = new JSONObject(inputString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes only the first size bytes as UTF-8, so a receive buffer larger than the message can
	 * be passed in.
	 */
	public SRTDEData(byte[] data, int size){
		String tempString = new String(data, 0, size, Charset.forName("utf-8"));
		try {
			spString = new JSONObject(tempString);
		} catch (Exception e) {
			e.printStackTrace();
			spString = null;
		}
	}

	public String getStringValue(String key){
		if(spString == null) 
			return null;
		String tempValue = null;
		try {
			// With a null fallback, an absent key returns null, while a value that is not a string
			// comes back as text; for example, the int 1 is returned as "1".
			tempValue = spString.optString(key,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempValue;
	}

	public boolean hasValue(String key){
		return spString == null ? false:spString.has(key);
	}

	public void removeValue(String key){
		spString.remove(key);
	}

	public int getIntValue(String key){
		if(spString == null)
			return Integer.MIN_VALUE;
		// Integer.MIN_VALUE is returned both for a missing key and for a value that cannot be read
		// as a number, so it cannot be told apart from a stored MIN_VALUE.
		int value = Integer.MIN_VALUE;
		try{
			value = spString.optInt(key,Integer.MIN_VALUE);
		}catch (Exception e){
			e.printStackTrace();
		}
		return value;
	}

	public boolean getBooleanValue(String key){
		if(spString == null)
			return false;
		boolean value = false;
		try{
			value = spString.optBoolean(key,false);
		}catch (Exception e){
			e.printStackTrace();
		}
		return value;
	}

	public double getDoubleValue(String key){
		if(spString == null)
			return Double.NaN;
		// NaN marks a missing value, so test for it with Double.isNaN, because NaN != NaN.
		double value = Double.NaN;
		try{
			value = spString.optDouble(key, Double.NaN);
		}catch (Exception e){
			e.printStackTrace();
		}
		return value;
	}
	
	public void addValue(String key, String value){
		if(spString != null){
			try {
				spString.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	public void addValue(String key, long value){
		if(spString != null){
			try {
				spString.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	public void addValue(String key, int value){
		if(spString != null){
			try {
				spString.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	/**
	 * A null list stores an empty string instead of an array, so readers of this key can receive
	 * either type.
	 */
	public <T> void addValue(String key,  List<T> list){
	    if (list != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); ++i) {
                try {
                    array.put(i,list.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            addValue(key, array);
        } else {
            addValue(key, "");
        }
	}
	public void addValue(String key,  JSONObject object){
		if(spString != null){
			try {
				spString.put(key, object);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public void addValue(String key,  JSONArray array){
		if(spString != null){
			try {
				spString.put(key, array);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public void addValue(String key, boolean value){
		if(spString != null){
			try {
				spString.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public void addValue(String key, float value){
		if(spString != null){
			try {
				spString.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public void addValue(String key, double value){
		if(spString != null){
			try {
				spString.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	@Override
	public String toString(){
		String returnString = "";
		if(spString != null){
		    try {
                // Passes the JSON text through the platform default charset and back through
                // UTF-8.
                returnString = new String(spString.toString().getBytes(),Charset.forName("utf-8"));
            } catch (Exception e) {

            }
		}
		return returnString;
	}

	public byte[] toByteArray() {
		// These bytes are what SRTDEServerService sends as its heartbeat check on the new
		// protocol.
		return toString().getBytes();
	}

	/**
	 * The sample writes an int, a boolean and a double, parses the text again and reads key1 back
	 * as the string "1".
	 */
	public static void main(String[] args) {
		SRTDEData csfondData = new SRTDEData();
		csfondData.addValue("key1", 1);
		csfondData.addValue("key2", false);
		csfondData.addValue("key3", 0.01);
		System.out.println("data.toString()" + csfondData.toString());
		SRTDEData csondData = new SRTDEData(csfondData.toString());
		System.out.println(csondData.getStringValue("key1"));
	}
}
