/*
 * Looks up an enum constant by its exact name and returns null instead of throwing when the name
 * does not match or is null.
 */
package com.obbetia.deservice.api.utils;

public class StringToEnumUtil {

	public static <T extends Enum<T>> T valueOf(Class<T> type, String value) {
		T tReturn = null;
		try {
			tReturn = Enum.valueOf(type, value);
		} catch (IllegalArgumentException ie) {

		} catch (NullPointerException ne) {

		}
		return tReturn;
	}
}
