package com.velreren.imageprovider.private_;

import java.util.HashMap;

public final class ParamMap
{
	/**
	 *  封装多个参数对象的一个集合
	 */
	public ParamMap(){
		
		mValues = new HashMap<String,Object>();
	}
	
	/**
	 * 获取某个参数对象的值
	 * @param name
	 * @return
	 */
	public final Object getValue(String name){
		
		return mValues.get(name);
	}
	
	/**
	 * 为一个参数添加值
	 * @param name
	 * @param value
	 */
	public final void putValue(String name,Object value){
		
		// A repeated name replaces the earlier value.
		mValues.put(name, value);
	}
	
	/**
	 * 获取所有参数对象的键值对表
	 * @return
	 */
	public final HashMap<String,Object> getMap(){
		
		// Returns the live backing map, so changes made through it change this ParamMap too.
		return mValues;
	}
	
	private HashMap<String,Object> mValues;
}
