/*
 * Static shortcuts that fetch the Alibaba SDK's TradeService on every call and hand it the
 * activity. Item detail and add-to-cart also pass the item's openIid, and add-to-cart its title;
 * the cart and order pages need only the activity. No state is kept.
 */
package com.nortedex.qht.util;

import android.app.Activity;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;

/**
 * Taobao trade pages (item detail, cart, orders), opened through the trade service.
 */
public class BCUtil {

    public static void showTaokeItemDetail(Activity activity, String openIid) {
        AlibabaSDK.getService(TradeService.class).showTaokeItemDetailByOpenItemId(activity, openIid);
    }

    public static void addTaoKeItem2Cart(Activity activity, String title, String openIid) {
        AlibabaSDK.getService(TradeService.class).addTaoKeItem2Cart(activity, title, openIid);
    }

    public static void showCarts(Activity activity) {
        AlibabaSDK.getService(TradeService.class).showCart(activity);
    }

    public static void showMyOrdersPage(Activity activity) {
        AlibabaSDK.getService(TradeService.class).showMyOrders(activity);
    }
}
