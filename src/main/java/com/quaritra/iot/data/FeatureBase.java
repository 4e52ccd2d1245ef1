/*
 * Default FeatureInf implementation that reports index 0 and returns null for both display names
 * and for toggle; subclasses can override these.
 */
package com.quaritra.iot.data;

import com.quaritra.iot.api.base.FeatureInf;

import java.util.Locale;

public class FeatureBase implements FeatureInf{

	@Override
	public int getIndex() {
		return 0;
	}

	@Override
	public String getDisplayName(Locale l) {
		return null;
	}

	@Override
	public String getDisplayName() {
		return null;
	}

	@Override
	public Object toggle() {
		return null;
	}

}
