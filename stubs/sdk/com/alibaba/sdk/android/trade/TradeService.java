package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taobao.tae.sdk.callback.CallbackContext;

/**
 * Stand-in for the outside Alibaba SDK's trade pages: each page is opened with a plain VIEW intent
 * on a reserved host that is never fetched. It keeps no cart of its own.
 */
public class TradeService {
    static final String PAGES = "https://trade.invalid/";

    public void showTaokeItemDetailByOpenItemId(Activity activity, String openIid) {
        show(activity, page("item").appendQueryParameter("open_iid", openIid));
    }

    public void addTaoKeItem2Cart(Activity activity, String title, String openIid) {
        show(activity, page("cart/add").appendQueryParameter("open_iid", openIid)
                .appendQueryParameter("title", title));
    }

    public void showCart(Activity activity) {
        show(activity, page("cart"));
    }

    public void showMyOrders(Activity activity) {
        show(activity, page("orders"));
    }

    private static Uri.Builder page(String path) {
        Uri.Builder page = Uri.parse(PAGES + path).buildUpon();
        if (TradeConfigs.defaultISVCode != null) {
            page.appendQueryParameter("isv_code", TradeConfigs.defaultISVCode);
        }
        return page;
    }

    private static void show(Activity activity, Uri.Builder page) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, page.build()),
                CallbackContext.REQUEST_TRADE);
    }
}
