package com.obbetia.webSDK.webservice.member;

import com.obbetia.webSDK.webservice.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** The history entries of one day. */
public class HistoryOfDay<T> extends BaseModel {
	public String date;
	public int total;
	public List<T> result = new ArrayList<T>();
}
