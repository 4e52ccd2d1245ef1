/*
 * Decrypts hex-encoded AES ciphertext with a fixed built-in key into a UTF-8 string, returning
 * null when an exception is thrown or the result is empty.
 */
package com.obbetia.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SignUtil {

	private static final byte[] secretKey = "YOUR_AES_KEY_16B".getBytes();

	private static String hexStr = "0123456789abcdef";

	public static byte[] hexStringToBinary(String hex) {
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		// Each pair of lowercase hex digits forms one byte, high nibble first, so "3fa0" gives
		// 0x3f, 0xa0; an odd trailing character is dropped by the halving above.
		for (int i = 0; i < len; i++)
			result[i] = (byte) ((byte) (hexStr.indexOf(hex.charAt(2 * i)) << 4)
					| (byte) hexStr.indexOf(hex.charAt(2 * i + 1)));
		return result;
	}

	public static String decrypt(String rawData) {
		String resultStr = null;
		try {
			SecretKey key = new SecretKeySpec(secretKey, "AES");
			Cipher cipher = Cipher.getInstance(key.getAlgorithm());
			cipher.init(Cipher.DECRYPT_MODE, key);
			resultStr = new String(cipher.doFinal(hexStringToBinary(rawData)),
					"UTF-8");
			resultStr = (resultStr == null || "".equals(resultStr)) ? null : resultStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStr;
	}
}
