/*
 * Holds one fixed key and value pair; the no-argument constructor leaves both null.
 */
package com.velreren.imageprovider.private_;

import java.util.Date;

/**
 * 封装了一个键值对对象的结构信息
 */
 public final class KeyValue
{
     public KeyValue(String key,Object value){
		
		this.key = key;
		this.value = value;
	}
	public KeyValue(){
		
	}
	
	/**
	 * 获取属性名
	 * @return
	 */
	public final String getKey() {
		return key;
	}
	public final Object getValue(){
		
		// Both date types are handed to a.format, and its result is returned in place of the date
		// itself.
		if(value instanceof Date 
				|| value instanceof java.sql.Date){
			
			return net.tsz.afinal.c.b.a.format(value);
		}
		return value;
	}
	//参数的键
	private String key;
	//参数的值
	private Object value;
}
