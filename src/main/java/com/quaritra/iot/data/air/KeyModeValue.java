/*
 * One mode's temperature codes, plus labels cached after first sorting.
 */
package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;

import java.util.List;

public class KeyModeValue {


	@Expose
	Integer mode;
	@Expose
	String[] statuses;
	@Expose
	List<KeyCodeValue> values;
	
}
