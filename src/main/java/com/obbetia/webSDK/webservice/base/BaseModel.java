/*
 * Gives model classes reflection helpers: reading a declared field by name, and turning the object
 * into a condition string. That string comes either from SkyJSONUtil.compile, or from fastjson
 * serialization that keeps only fields carrying the ContidionField annotation and then renames
 * their JSON keys. ContidionField builds the [field name, target key] pairs that both the filter
 * and the renaming step use.
 */
package com.obbetia.webSDK.webservice.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.obbetia.webSDK.utils.SkyJSONUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class BaseModel {

	/**
	 * 根据属性的名字来获取属性的值
	 * 
	 * @throws IllegalAccessException
	 */
	public Object GetFieldsByName(String name) throws IllegalAccessException {
		// Only fields declared on the runtime class are searched, so an inherited field is not
		// found and gives null.
		Class<?> c = this.getClass();

		Field rtnObj = null;
		for (Field f : c.getDeclaredFields()) {
			if (f.getName().equals(name)) {
				rtnObj = f;
				break;
			}

		}

		if (null == rtnObj) {
			return null;
		}
		else {
			// No setAccessible call is made, so a field not accessible from BaseModel makes get
			// throw IllegalAccessException.
			return rtnObj.get(this);
		}

	}

	/**
	 * 将对象转换成条件利用的字符串
	 */
	public String toCondition() {
		return toCondition(false);
	}

	/**
	 * 将对象转换成条件利用的字符串; 与 toCondition 不同处在于，提供是否联调
	 * 
	 * @param needCompile --是否编译解析
	 */
	public String toCondition(Boolean needCompile) {
		// A null needCompile throws NullPointerException when it is unboxed.
		if (needCompile) {
			return SkyJSONUtil.getInstance().compile(this);
		}
		else {
			String result = JSON.toJSONString(this, new PropertyFilter() {
				@Override
				public boolean apply(Object object, String name, Object value) {
					// Keeps a property only when its name equals the Java name of an annotated
					// field. With no annotated fields the list is empty, every property is
					// dropped, and the result is {}.
					if (null != condition) {
						Iterator<String[]> itr = condition.iterator();
						while (itr.hasNext()) {
							String[] f = itr.next();
							if (name.equals(f[0])) {
								return true;
							}
						}
						return false;
					}
					else {
						return true;
					}
				}

				// Set once, when the anonymous filter is created, so the annotation scan runs once
				// per toCondition call rather than once per property.
				ArrayList<String[]> condition = ContidionField();
			});

			// A second scan supplies the rename pairs; for example, field userId annotated with
			// name uid turns {"userId":5} into {"uid":5}.
			ArrayList<String[]> rm = ContidionField();
			if (null != rm) {
				Iterator<String[]> itr = rm.iterator();
				while (itr.hasNext()) {
					String[] f = itr.next();
					// Only the quoted key is renamed, so other keys and values that contain the
					// field name stay as they are.
					result = result.replace("\"" + f[0] + "\":", "\"" + f[1] + "\":");
				}
			}

			return result;
		}
	}

	/**
	 * 进行自定义条件的字段进行重定义
	 * 
	 * @return ArrayList，第一个表示原来的字段，第二个表示修改后的字段
	 */
	final ArrayList<String[]> ContidionField() {

		Class<?> c = this.getClass();
		ArrayList<String[]> rtnObj = new ArrayList<String[]>();
		for (Field f : c.getDeclaredFields()) {

			ContidionField uii = f.getAnnotation(ContidionField.class);

			if (null != uii) {
				String[] vv;
				// An empty annotation name falls back to the lowercased field name, so userId
				// becomes userid.
				if (uii.name().length() > 0) {
					vv = new String[] { f.getName(), uii.name()};
				}
				else {
					vv = new String[] { f.getName(),
							f.getName().toLowerCase()};
				}
				rtnObj.add(vv);
			}
		}

		return rtnObj;
	}

}
