/*
 * Defines a new-format play item constructed from a map of named values.
 */
package com.obbetia.deservice.newdata;

import java.util.Map;

public class SRTDENewPlayItem {

	public SRTDENewPlayItem(Map<String, Object> item){

	}	
}
