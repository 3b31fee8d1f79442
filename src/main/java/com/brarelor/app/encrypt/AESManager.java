/*
 * Symmetric AES helpers. randomKey makes a 16-character alphanumeric key, and encrypt and decrypt
 * use that key's UTF-8 bytes directly as the AES key, so a 16-character ASCII key gives AES-128. A
 * key of any other byte length fails in init and ends in the empty-string return. Both directions
 * catch every exception, print it and return an empty string instead of throwing.
 */
package com.brarelor.app.encrypt;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密：AES/ECB/PKCS5Padding，密钥为16位字符串，密文以Base64传输
 */
public class AESManager {

    /**
     * Each key character is drawn uniformly from these 62 characters, so a 16-character key has
     * 62^16 possible values.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One SecureRandom instance is shared by every randomKey call.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成16位随机密钥
     */
    public static String randomKey() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // NO_WRAP keeps the Base64 text on one line, and decrypt decodes with the same flag.
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // PKCS5 padding always produces at least one 16-byte block, even for empty content. A
            // successful encrypt therefore never returns an empty string, so "" here means only
            // failure.
            return "";
        }
    }

    /**
     * 解密失败返回空字符串
     */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // Decrypt reverses encrypt's steps in order: Base64 decode, then AES, then UTF-8 text.
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
