package com.obbetia.deservice.api.def;

/**
 * Remote keys that the phone sends to the device; the name travels as the key's parameter.
 */
public class ObbetiaKeyMap {

	public enum ObbetiaKey {
		SKY_KEY_BACK,
		SKY_KEY_HOME,
		SKY_KEY_MENU,
		SKY_KEY_CENTER,
		SKY_KEY_UP,
		SKY_KEY_DOWN,
		SKY_KEY_LEFT,
		SKY_KEY_RIGHT,
		SKY_KEY_MOUSE_OK
	}
}
