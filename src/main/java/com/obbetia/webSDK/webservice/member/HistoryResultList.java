package com.obbetia.webSDK.webservice.member;

import java.util.ArrayList;
import java.util.List;

/** One page of the viewing history: the total number of days and this page's days. */
public class HistoryResultList<T> {
	public int total;
	public List<T> result = new ArrayList<T>();
}
