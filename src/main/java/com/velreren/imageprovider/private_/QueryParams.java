/*
 * Holds a named parameter with an ordered list of values that is created on the first addValue;
 * until then both value getters return null rather than an empty array.
 */
package com.velreren.imageprovider.private_;

import java.util.LinkedList;

/**
 * 封装了一个参数对象的结构信息
 */
final public class QueryParams
{
     public QueryParams(){
		
	}
	
	/**
	 * 获取参数名
	 * @return
	 */
	public final String getName() {
		return name;
	}
	/**
	 * 设置参数名
	 */
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取某个参数对象所有可能的值
	 * @return
	 */
	public final Object[] getValues(){
		
		// toArray builds a new array, so changing the returned array leaves the list untouched.
		return values==null? null : values.toArray();
	}
	/**
	 * 获取某个参数对象所有可能的值的字符串形式
	 * @return
	 */
	public final String[] getValueStrings(){
		
		String[]strs = null;
		if(values != null){
			
			strs = new String[values.size()];
			for(int i=0;i< values.size();i++){
				
				Object o = values.get(i);
				// Each stored value must be non-null here, or toString throws a
				// NullPointerException.
				strs[i] = o.toString();
			}
		}
		return strs;
	}
	/**
	 * 向一个参数添加一个值
	 * @param value
	 */
	public final void addValue(Object value){
		
		if(values == null)
			values = new LinkedList<Object>();
		
		values.add(value);
	}
	
	//参数的键
     private String name;
     //参数的值
	private LinkedList<Object>values;
	
}
