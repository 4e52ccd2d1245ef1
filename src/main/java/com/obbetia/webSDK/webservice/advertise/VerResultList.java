package com.obbetia.webSDK.webservice.advertise;

import java.util.ArrayList;
import java.util.List;

/** A versioned list of the advertise API: the data version and its items. */
public class VerResultList<T> {
	public String version;
	public List<T> result = new ArrayList<T>();
}
