/*
 * Fetches the home-page module list and keeps the latest parsed result in the static moduleList.
 * requestModuleList builds the request URL from the app's version code and sends an async GET. Its
 * HomeDataHandler calls parseModuleList with the body or with cached JSON. parseModuleList
 * deserializes with Gson, stores the result, and notifies the listener if one is set.
 */
package com.obbetia.irredkey.helper;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.Logger;
import com.obbetia.utils.UIHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ModuleListManager {
	private static ModuleListManager instance;
	/**
	 * Besides logging, tag is the file name HomeDataHandler uses in JsonCacheManager. Changing it
	 * orphans the existing cached module list.
	 */
	String tag = "HomeZJManger";
	private ModuleListListener listener;
	static ModuleListResp moduleList;
	public static ModuleListResp getModuleList() {
		return moduleList;
	}

	public static void setModuleList(ModuleListResp moduleList) {
		ModuleListManager.moduleList = moduleList;
	}

	public static ModuleListManager getInstance() {
		if(instance == null)
			instance = new ModuleListManager();
		return instance;
	}
	
	public void requestModuleList(){
		String req = ApiRequestFactory.homepageDataRequest(UIHelper
				.getVersionCode(MyApplication.getAppContext())).getUrl();
		Logger.i(tag, req);
		ApiRequestFactory.getClient().get(
				MyApplication.getAppContext(), req, null, "application/json",
				new HomeDataHandler(this));
	}
	
	public ModuleListResp parseModuleList(String json) {
		GsonBuilder gsonb = new GsonBuilder();
		BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
		// Gson looks up adapters by exact type, so both the boxed and primitive boolean types are
		// registered. This way every boolean field passes through BooleanSerializer.
		gsonb.registerTypeAdapter(Boolean.class, serializer);  
		gsonb.registerTypeAdapter(boolean.class, serializer); 
        Gson gson = gsonb.create();
        ModuleListResp tempMoudleList = null;
		try {
			tempMoudleList = gson.fromJson(json,
					ModuleListResp.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The assignment runs even when parsing failed, so a bad body replaces the previous list
		// with null.
		moduleList = tempMoudleList;
		if(listener != null)
			listener.onModuleListParsed();
		return tempMoudleList;
	}

	public interface ModuleListListener{
		public void onModuleListParsed();
	}
}
