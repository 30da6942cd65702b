package com.alibaba.sdk.android;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.TradeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside Alibaba SDK entry point: hands out the sign-in and trade stand-ins.
 */
public class AlibabaSDK {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    static {
        SERVICES.put(LoginService.class, new LoginService());
        SERVICES.put(TradeService.class, new TradeService());
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
