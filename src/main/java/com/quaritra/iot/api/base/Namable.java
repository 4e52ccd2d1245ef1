/*
 * Declares a single getName accessor for objects identified by a name.
 */
package com.quaritra.iot.api.base;

/**
 * 具有名称的接口</br> 
 */
public interface Namable {
	
	String getName();
}
