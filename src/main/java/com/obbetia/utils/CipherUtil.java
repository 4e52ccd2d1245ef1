/*
 * Helpers for hashing and encrypting text: md5 passes to MD5Util, and encryptAES returns a hex
 * string, or "" after logging when anything fails, including a null key or text.
 */
package com.obbetia.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static String md5(String s) {
        return MD5Util.getMD5String(s);
    }

    /**
     * AES (ECB, PKCS5 padding) of the text with the key's first 16 bytes (zero-padded), as lower-case
     * hex: the form SignUtil.decrypt reads back.
     */
    public static String encryptAES(String text, String key) {
        try {
            // A longer key is cut to 16 bytes, so AES-128 is always used.
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Masking with 0xf turns negative bytes into two digits, so -1 becomes "ff".
                // Padding makes the output a whole number of 16-byte blocks, so 5 bytes of text
                // give 32 hex digits.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e("CipherUtil", "encryptAES", e);
            return "";
        }
    }
}
