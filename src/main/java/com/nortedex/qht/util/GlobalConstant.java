/*
 * Static app-wide values: settable version code and name, plus China locale.
 */
package com.nortedex.qht.util;

import java.util.Locale;

public class GlobalConstant {
    public static int versionCode;
    public static String versionName;
    public static final Locale locale = Locale.CHINA;
}
