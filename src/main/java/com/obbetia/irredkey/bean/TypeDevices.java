/*
 * Serializable device-type entry holding a Chinese name, two English names, an id and an enable
 * flag that starts true. getName chooses the display name from the app's current locale.
 */
package com.obbetia.irredkey.bean;

import com.obbetia.irredkey.app.MyApplication;

import java.io.Serializable;

public class TypeDevices implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name_en;
	
	public String name_en_1;

	public String name_zh;
	
	public int id;
	
	public boolean enable =true;
	
	public TypeDevices(){
		
	}
	
	/**
	 * This form leaves id at 0.
	 */
	public TypeDevices(String name_zh,String name_en,String name_en_1){
		this.name_en=name_en;
		this.name_zh=name_zh;
		this.name_en_1=name_en_1;
	}
	
	/**
	 * This form leaves name_en_1 null.
	 */
	public TypeDevices(int id,String name_zh,String name_en){
		this.id=id;
		this.name_en=name_en;
		this.name_zh=name_zh;
	}
	
	/**
	 * Returns name_zh when the configured locale language is "zh" in any letter case, else
	 * name_en. name_en_1 is never returned.
	 */
	public String getName() {
		return MyApplication.getAppContext().getResources().getConfiguration().locale
                .getLanguage().equalsIgnoreCase("zh")? name_zh : name_en;
	}
	
}
