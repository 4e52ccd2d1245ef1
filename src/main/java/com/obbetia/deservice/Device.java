/*
 * Holds one discovered device: the ServicePoint it was found at, a name, type and address parsed
 * from the point's name, and a list of service names. createDevice and toString turn a device into
 * JSON and back. toString writes "point" and "services", and createDevice reads the same two keys.
 */
package com.obbetia.deservice;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Device {
	private SRTDEServiceClient.ServicePoint mPoint;
	private String mIp;
	private String mName;
	private String mType;
	/**
	 * Service names in the order they were added; duplicates are kept.
	 */
	private List<String> mService = new ArrayList<String>();
	public Device(SRTDEServiceClient.ServicePoint pt) {
		mPoint = pt;
		init(pt.spName);
	}
	
	/**
	 * Splits on commas and appends, so calling this twice adds to the existing list instead of
	 * replacing it.
	 */
	public void initService(String info){
		if(info == null) return;
		String[] strs = info.split(",");
		for (int i = 0; i < strs.length; i++) {
			mService.add(strs[i]);
		}
	}
	public List<String> getServices(){
		return mService;
	}
	private void init(String name) {
		System.out.println("tv name: "+name);
		String[] strs = name.split("\\|");
		if (strs.length == 1) {
			mIp = strs[0];
		}
		if (strs.length == 3) { // name|type|ip
			if (!strs[0].equals("")) {
				mName = strs[0];
			}else {
				mName = "unknown";
			}
			if (!strs[1].equals("")) {
				mType = strs[1];
			}
			if (!strs[2].equals("")) {
				mIp = strs[2];
			}
		}
	}
	public SRTDEServiceClient.ServicePoint getPoint() {
		return mPoint;
	}
	public String getType() {
		return mType == null ? "unknown" : mType;
	}
	public String getName() {
		return mName == null ? "unknown" : mName;
	}
	public String getIp() {
		return mIp == null ? "unknown" : mIp;
	}
	/**
	 * Returns null when the content is not valid JSON or has no "point" key; a device with no
	 * "services" key keeps an empty service list.
	 */
	public static Device createDevice(String content){
		Device device = null;
		JSONObject jsonObj =  null;
		try {
			jsonObj = JSONObject.parseObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(jsonObj != null){
			String point = null;
			String services ="";
			try {
				point = jsonObj.getString("point");
				services = jsonObj.getString("services");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (point != null) {
				device = new Device(SRTDEServiceClient.ServicePoint.createFromString(point));
			}
			if (services != null && device != null) {
				// toString stores the list as List.toString, e.g. "[a, b]"; stripping the brackets
				// and ", " gives "a,b" for initService. An empty list "[]" becomes "" and is
				// skipped.
				String list = services.replace("[", "").replace("]", "");
				if (!list.isEmpty()) {
					device.initService(list.replace(", ", ","));
				}
			}
		}
		return device;
	}

	@Override
	public String toString(){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("point", mPoint.toString());
			jsonObj.put("services", mService.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
		
	}
}
