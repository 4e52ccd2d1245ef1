/*
 * Wraps a map of upper-cased keys to values, usually parsed from a JSONObject: nested objects
 * become child ResultItems, arrays become Lists, and other values are kept as their text. Every
 * reader goes through get(key), which also follows pipe-separated paths into child items, and most
 * typed getters then convert that text, log any failure and fall back to a default. Because put
 * and get both upper-case the key, lookups ignore letter case.
 */
package com.obbetia.common;

import android.text.TextUtils;
import android.util.Base64;

import com.obbetia.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultItem implements Serializable{

	private static final long serialVersionUID = -4895681135228175505L;
	private static final String TAG="ResultItem";
	private Map<String, Object> items=new HashMap<String, Object>();
	public ResultItem(){
	}
	/**
	 * Keys are copied as given, not upper-cased, so a lowercase key from this map cannot be
	 * reached through get.
	 */
	public ResultItem(HashMap<String,Object> _items){
		items.putAll(_items);
	}
	/**
	 * A null object leaves the item empty. Scalars are stored as text, so 5 becomes "5" and JSON
	 * null becomes "null", which getString treats as missing; a key that fails is printed and
	 * skipped.
	 */
	public ResultItem(JSONObject obj){
		if(obj!=null){
			Iterator<String> iter=obj.keys();
			while(iter.hasNext()){
				String key=iter.next();
				try {
					Object val=obj.get(key);
					if(val!=null){
						if(val instanceof JSONObject){
							this.put(key, new ResultItem((JSONObject)val));
						}else if(val instanceof JSONArray){
							List<Object> objList=new ArrayList<Object>();
							JSONArray array=(JSONArray)val;
							for(int i=0;i<array.length();i++){
								// Only object elements are converted; numbers, strings and nested
								// arrays inside an array stay as the JSON library returned them.
								Object item=array.get(i);
								if(item instanceof JSONObject){
									objList.add(new ResultItem(array.getJSONObject(i)));
								}else{
									objList.add(item);
								}
							}
							this.put(key, objList);
						}else{
							this.put(key, val.toString());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void put(String key,Object value){
		items.put(key.toUpperCase(), value);
	}
	public void addValue(String key,Object value){
		items.put(key.toUpperCase(), value);
	}
	public <T> T get(String key,Class<T> clazz){
		Object ret=null;
		try {
			ret=get(key);
		} catch (Exception e) {
			Logger.e(TAG, TAG, e);
		}
		return (T)ret;
	}
	/**
	 * Returns a single child wrapped in a one-element fixed-size list, or the stored list when its
	 * first element is a ResultItem; an empty list, any other value or a missing key gives null.
	 */
	@SuppressWarnings("unchecked")
	public List<ResultItem> getItems(String key){
		try{
			Object ret=get(key);
			if(ret!=null){
				if(ret instanceof ResultItem){
					return Arrays.asList((ResultItem)ret);
				}else if(ret instanceof List){
					List<Object> list=(List<Object>)ret;
					if(list.size()>0&&list.get(0) instanceof ResultItem){
						return (List<ResultItem>)ret;
					}
				}
			}
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return null;	
	}
	// A key like "a|b|c" walks down through nested ResultItems
	public Object get(String key){
		Object ret=null;
		// The pipe must come after the first character. For "a|b|c" it reads A, then B inside it,
		// then C inside that; a missing first step ends the walk, and a step landing on a
		// non-ResultItem ends it and returns that value.
		if(!TextUtils.isEmpty(key)&&key.indexOf("|")>0){
			String keys[]=key.split("\\|");
			boolean isFirst=true;
			for(String k:keys){
				if(ret==null&&isFirst){
					isFirst=false;
					ret=get(k);
				}else if(ret!=null&&ret instanceof ResultItem){
					ret=((ResultItem)ret).get(k);
				}else{
					break;
				}
			}
			if(ret!=null){
				return ret;
			}
		}
		// Reached when there is no path or the walk found nothing, so the whole key, pipes
		// included, is looked up literally. A null key throws here, which the typed getters catch.
		ret=items.get(key.toUpperCase());
		return ret;		
	}
	public String getBase64(String key){
		return getBase64(key,"");
	}
	public String getBase64(String key,String def){
		String val;
		Object ret;
		try{
			ret=get(key);
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
			return def;
		}
		if(ret==null){
			return def;
		}
		// Decodes the text as Base64 and reads the bytes as UTF-8; text that cannot be decoded is
		// returned unchanged.
		val=ret.toString();
		try{
			byte[] decoded = Base64.decode(val, Base64.DEFAULT);
			return new String(decoded,"UTF8");
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return val;
	}
	public String getString(String key,String def){
		String val=def;
		try{
			Object ret=get(key);
			// A stored "null" in any letter case counts as missing and yields def.
			if(ret!=null&&!"null".equals(ret.toString().toLowerCase())){
				val=ret.toString();
			}else{
			    val=def;
            }
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return val;		
	}
	public String getString(String key){
		return getString(key,"");
		
	}
	public int getInt(String key,int def){
		int val=def;
		try{
			Object ret=get(key);
			if(ret!=null){
				if(ret instanceof Integer){
					val=(int)ret;
				}else{
					// Values parsed from JSON are strings, so this is the usual branch; the text
					// is parsed as a double and truncated toward zero, so "3.9" gives 3 and "-3.9"
					// gives -3.
					val=Double.valueOf(ret.toString()).intValue();
				}
			}
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return val;			
	}
	public int getInt(String key){
		return getInt(key,0);
		
	}
	public long getLong(String key,long def){
		long val=def;
		try{
			Object ret=get(key);
			if(ret!=null){
				if(ret instanceof Long){
					val=(long)ret;
				}else{
					// Unlike getInt, decimal text such as "3.5" fails to parse here and returns
					// def.
					val=Long.valueOf(ret.toString());
				}
			}
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return val;			
	}	
	public long getLong(String key){
		return getLong(key,0);
		
	}
	public float getFloat(String key,float def){
		float val=def;
		try{
			Object ret=get(key);
			if(ret!=null){
				if(ret instanceof Float){
					val=(Float)ret;
				}else{
					val=Float.valueOf(ret.toString());
				}
			}
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return val;			
	}	
	public float getFloat(String key){
		return getFloat(key,0);
		
	}
	public Double getDouble(String key,double def){
		double val=def;
		try{
			Object ret=get(key);
			if(ret!=null){
				if(ret instanceof Double){
					val=(Double)ret;
				}else{
					val=Double.valueOf(ret.toString());
				}
			}
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return val;			
	}
	public Double getDouble(String key){
		return getDouble(key,0);
		
	}
	public Boolean getBoolean(String key,boolean def){
		boolean val=def;
		try{
			Object ret=get(key);
			if(ret!=null){
				// Only "true" in any letter case gives true; any other present value gives false
				// rather than def.
				val=Boolean.valueOf(ret.toString());
			}
		}catch(Exception e){
			Logger.e(TAG, TAG, e);
		}
		return val;			
	}
	public Boolean getBoolean(String key){
		return getBoolean(key,false);
		
	}
	public int getEnumValue(String key){
		return getEnumValue(key,0);
	}
	public int getEnumValue(String key,int def){
		// Expects a child item holding "val"; any other value gives def. Nothing is caught here,
		// so a null key throws.
		Object valObj=get(key);
		ResultItem valItem=valObj instanceof ResultItem?(ResultItem) valObj:null;
		return valItem!=null?valItem.getInt("val"):def;
	}
	public Map<String, Object> getItems() {
		// Returns the live map, so entries added through it skip the upper-casing done by put.
		return items;
	}
}
