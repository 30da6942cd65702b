/*
 * Adds two headers to every request the adapter sends: a fixed platform value and the app's
 * current version code.
 */
package com.nortedex.qht.data.api;

import com.nortedex.qht.util.GlobalConstant;

import retrofit.RequestInterceptor;

/**
 * 统一添加http header
 */
public class ApiHeader implements RequestInterceptor {

    /**
     * Sent as the header string "1".
     */
    private static final int PLATFORM = 1;

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("platform", String.valueOf(PLATFORM));
        request.addHeader("versionCode", String.valueOf(GlobalConstant.versionCode));
    }
}
