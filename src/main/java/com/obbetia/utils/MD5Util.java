package com.obbetia.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /** The MD5 of the text (UTF-8) as 32 lower-case hex digits; "" for null. */
    public static String getMD5String(String s) {
        return s == null ? "" : getMessageDigest(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The MD5 of the bytes as 32 lower-case hex digits. */
    public static String getMessageDigest(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
