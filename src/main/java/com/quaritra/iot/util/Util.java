/*
 * Byte-packing helpers: gzip plus Base64 for strings, gzip plus AES for byte arrays, hex parsing
 * for keys, and a Wi-Fi MAC lookup. encode and decode reverse each other through Zip and Base64.
 * encode2 compresses and then encrypts, and decode2 decrypts and then decompresses, both through
 * aesTransform. Failures are printed and come back as null rather than being thrown.
 */
package com.quaritra.iot.util;

import android.content.Context;
import android.util.Base64;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Util {


    //字符串解码，格式base64,zip
    public static String decode(String input) {

        byte[] b64 = Base64.decode(input, Base64.DEFAULT);
        byte[] zip = null;
        try {
            zip = Zip.unZip(b64);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Bytes become text in the platform default charset, the same one getBytes() uses in
        // encode.
        return new String(zip);

    }

    //字符串encode,base64 ,zip
    public static String encode(String input){

        byte[] zip = null;
        try {
            zip = Zip.zip(input.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(zip, Base64.DEFAULT);

    }

    //byte[]encode,zip,aes
    public static byte[] encode2(byte[] src,String key){
        byte []zip = null;
        byte []aes = null;
        try {
            zip = Zip.zip(src);
            aes = aesEncrypt(zip,key);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return aes;
    }

    //byte[]decode,aes,zip
    public static byte[] decode2(byte[]src,String key){
        byte []aes = null;
        byte []zip = null;
        try {
            // Decryption must come first because encode2 encrypted the already compressed bytes; a
            // null from a failed decrypt reaches unZip, which returns null for it.
            aes = aesDecrtypt(src,key);
            zip = Zip.unZip(aes);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return zip;

    }

    /**
     * 十六进制字符串转换成字节数组
     *
     * @param hexString
     *            String

     * @return byte[]
     */
    public static byte[] toByte(String hexString) {
        // Two hex digits make one byte, and an odd trailing digit is ignored. Example: "0aff"
        // gives len 2, then 0x0a and Integer.valueOf("ff", 16) = 255, whose byteValue is -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(
                    hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * Runs AES in the given Cipher mode with the key parsed by toByte, and returns null on any
     * cipher setup or doFinal error. The cipher adds no padding, so encryption pads the input
     * here. Decryption input must already be a multiple of 16 bytes, or doFinal throws
     * IllegalBlockSizeException.
     */
    public static byte[] aesTransform(byte[] src,String key,int mode){

        byte[] raw = toByte(key);
        byte []dst = null;
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = null;//"算法/模式/补码方式"
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            console("Utils.aesEncrypt.getInstance.NoSuchAlgorithmException");
            return dst;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            console("Utils.aesEncrypt.getInstance.NoSuchPaddingException");
            return dst;
        }
        try {
            // toByte must yield 16, 24 or 32 bytes for an AES key; any other length fails here and
            // the method returns null.
            cipher.init(mode, skeySpec);

        } catch (InvalidKeyException e) {
            e.printStackTrace();
            console("Util.aesEncrypt.InvalidKeyException");
            return dst;
        }
        if(mode == Cipher.ENCRYPT_MODE) {   //加密方向则要填补，解密方向，不需要做填补处理
            //填补处理
            int num = (16 - (src.length) % 16) % 16;
            // num spaces pad the input to the 16-byte block size, and the outer % 16 keeps aligned
            // input at zero. Example: 20 bytes give (16 - 4) % 16 = 12 spaces, 32 bytes in total;
            // 32 bytes give (16 - 0) % 16 = 0.
            StringBuilder sb = new StringBuilder();
            //填充空格
            for (int i = 0; i < num; i++) {
                sb.append(' ');
            }
            if (num != 0)
                src = byteMerger(src, sb.toString().getBytes());
        }
        try {

            dst = cipher.doFinal(src);

        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            console("Util.aesEncrypt.doFinal.IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            e.printStackTrace();
            console("Util.aesEncrypt.doFinal.BadPaddingException");

        }
        return dst;
    }
    public static byte[] aesEncrypt(byte[] cleartext,String key)  {
        return aesTransform(cleartext,key,Cipher.ENCRYPT_MODE);
    }

    public static byte[] aesDecrtypt(byte[] encryptedText,String key){
        return aesTransform(encryptedText,key,Cipher.DECRYPT_MODE);
    }


    public static String getMacAddress(Context context){

       // The cast is needed because getSystemService returns Object; the address is read from the
       // current Wi-Fi connection info.
       WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
       return  wifi.getConnectionInfo().getMacAddress();

    }

    private static void console(Object o){
        System.out.println(o);
    }

}
