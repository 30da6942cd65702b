package com.alibaba.sdk.android.trade;

/**
 * Stand-in for the outside Alibaba SDK's trade settings. The trade stand-in adds the ISV code to
 * the pages it opens when it is set.
 */
public class TradeConfigs {
    public static String defaultISVCode;
}
