/*
 * Dagger module that builds one shared ApiAdapter and, from it, the ApiService implementation. The
 * adapter is given the endpoint, ApiHeader as its request interceptor, and an Authority that reads
 * the saved AccessToken inside getAuthorization, not at build time.
 */
package com.nortedex.qht.data.api;

import android.app.Application;

import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.util.LogUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ApiAdapter;

@Module
public class ApiServiceModule {

    /**
     * Default base URL, used only when the system property qht.endpoint is not set.
     */
    private final static String ENDPOINT = "https://shop-api.example/rest";

    @Provides
    @Singleton
    ApiAdapter provideRestAdapter(final Application application) {
        ApiAdapter.Builder builder = new ApiAdapter.Builder();
        builder.setEndpoint(System.getProperty("qht.endpoint", ENDPOINT)).setRequestInterceptor(new ApiHeader()).setAuthority(new ApiAdapter.Authority() {
            @Override
            public String getAuthorization() {
                // Stays null when no token is stored; otherwise type "Bearer" and token "abc" give
                // "Bearer abc".
                String authorization = null;
                AccessToken accessToken = AccessToken.getAccessToken(application.getApplicationContext());
                if (accessToken != null) {
                    authorization = accessToken.getTokenType() + " " + accessToken.getAccessToken();
                }
                return authorization;
            }
        }).setOnAuthroizationFailed(new ApiAdapter.OnAuthroizationFailed() {
            @Override
            public void OnAuthroizationFailed() {
                LogUtil.d("method need authorization");
            }
        }).setLogLevel(ApiAdapter.LogLevel.NONE);
        return builder.build();
    }


    /**
     * Singleton, so every injection point shares the one service built from the singleton adapter.
     */
    @Provides
    @Singleton
    ApiService provideApiService(ApiAdapter restAdapter) {
        return restAdapter.create(ApiService.class);
    }


}
