package com.obbetia.skyclientcenter.home.bean;

import java.util.List;

/** One page of a VOD channel list: result 1 means success. */
public class SkyVodListBean {
	private int result;
	private List<SkyVodDataBean> data;

	public int getResult() { return result; }
	public List<SkyVodDataBean> getData() { return data; }
}
