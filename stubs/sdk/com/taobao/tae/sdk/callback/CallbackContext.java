package com.taobao.tae.sdk.callback;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the outside Taobao SDK's result hub: takes the results of the pages the trade
 * stand-in opened and tells whether a result was one of them.
 */
public final class CallbackContext {
    public static final int REQUEST_TRADE = 7101;

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TRADE) {
            return false;
        }
        Log.d("CallbackContext", "trade page closed with result " + resultCode);
        return true;
    }
}
