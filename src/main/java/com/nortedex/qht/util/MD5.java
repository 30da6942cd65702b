/*
 * Hashes the text's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, high nibble first,
 * masking off the sign bits; checked exceptions become IllegalStateException.
 */
package com.nortedex.qht.util;

import java.security.MessageDigest;

public class MD5 {

    public static String compile(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
