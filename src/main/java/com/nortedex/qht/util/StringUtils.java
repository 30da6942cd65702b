/*
 * Treats null, empty and whitespace-only strings alike as blank.
 */
package com.nortedex.qht.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
