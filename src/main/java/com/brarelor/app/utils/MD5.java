/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.brarelor.app.utils;

import java.security.MessageDigest;

/**
 * MD5摘要，返回32位小写十六进制
 */
public class MD5 {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as
                // "ff" and never as a negative or 8-digit value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text throwing inside the try, is rethrown unchecked,
            // so callers never get null back.
            throw new RuntimeException(e);
        }
    }
}
