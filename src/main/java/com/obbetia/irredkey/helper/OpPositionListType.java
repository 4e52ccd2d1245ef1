/*
 * Gson type token for a LinkedList of operation positions, so loadOpListFromCache can read the
 * cached JSON array into that generic type.
 */
package com.obbetia.irredkey.helper;

import com.obbetia.irredkey.data.OperationPositionResp;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class OpPositionListType extends TypeToken<LinkedList<OperationPositionResp.OperationPosition>> {
	final OpPositionManager manager;
	
	OpPositionListType(OpPositionManager manager) {
		super();
		this.manager = manager;
	}
}
