/*
 * Declares access to a NamableList of features plus a JSON string form of them.
 */
package com.quaritra.iot.api.base;

public interface FeatureListAble<T extends FeatureInf>  {

	NamableList<T> getFeatures();
	
	String toJSON();
}
