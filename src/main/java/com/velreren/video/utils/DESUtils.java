/*
 * Encrypts strings with DES into lowercase hex text and decrypts such text back. The constructor
 * builds one key and initializes both ciphers with it for the object's lifetime. encrypt writes
 * each cipher byte as two hex digits, and decrypt parses those pairs back into bytes before
 * deciphering.
 */
package com.velreren.video.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DESUtils {
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	public DESUtils(String key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// Only the first 8 bytes of the string's default-charset encoding count, so two key
		// strings that agree in those bytes give the same key.
		Key _key = createKey(key.getBytes());
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, _key);

		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, _key);
	}
	public DESUtils() throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException{
		this("DES_KEY_PLACEHOLDER");
	}

	public String encrypt(String str) throws BadPaddingException,
			IllegalBlockSizeException {
		byte[] src = str.getBytes();
		byte[] ciphertext = encryptCipher.doFinal(src);
		int l = ciphertext.length;
		// Capacity is two hex characters per ciphertext byte.
		StringBuffer sbuff = new StringBuffer(l << 1);
		for (int i = 0; i < l; i++) {
			int c = ciphertext[i];
			// Maps the signed byte into 0..255, so -1 becomes 255 and prints as "ff". Values below
			// 16 get a leading zero, so 10 prints as "0a".
			while (c < 0)
				c += 256;
			if (c < 0x10) {
				sbuff.append("0");
			}
			sbuff.append(Integer.toString(c, 16));
		}
		return sbuff.toString();
	}

	public String decrypt(String ciphertext) throws BadPaddingException,
			IllegalBlockSizeException {
		byte[] src = hexToBytes(ciphertext);
		byte[] cleartext = decryptCipher.doFinal(src);
		return (new String(cleartext));
	}

	private static Key createKey(byte[] src) {
		// A new array starts as zeros, so a key shorter than 8 bytes is zero-filled at the end.
		byte[] desKeyByte = new byte[8];
		for (int i = 0; i < src.length; i++) {
			if (i < 8) {
				desKeyByte[i] = src[i];
			} else {
				break;
			}
		}
		SecretKey secretKey = new SecretKeySpec(desKeyByte, "DES");
		return secretKey;
	}

	private static byte[] hexToBytes(String str) {
		byte[] bytes = str.getBytes();
		int l = bytes.length;
		byte[] keys = new byte[l / 2];
		for (int i = 0; i < l; i += 2) {
			// Reads two characters at a time, so "0aff" gives the bytes 10 and -1.
			String p = new String(bytes, i, 2);
			keys[i / 2] = (byte) Integer.parseInt(p, 16);
		}
		return keys;
	}
}
