/*
 * Root dependency graph of the app: it turns an AppModule and an ApiServiceModule into three
 * chained providers, with the Application feeding the rest adapter and the adapter feeding
 * ApiService. Each provider caches its first result, so one component yields a single instance of
 * each, created lazily on first request. Instances come only from the Builder, where the AppModule
 * is required.
 */
package com.nortedex.qht;

import android.app.Application;

import com.nortedex.qht.data.api.ApiService;
import com.nortedex.qht.data.api.ApiServiceModule;
import com.nortedex.qht.data.api.ApiServiceModule_ProvideApiServiceFactory;
import com.nortedex.qht.data.api.ApiServiceModule_ProvideRestAdapterFactory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ApiAdapter;

public final class DaggerAppComponent implements AppComponent {
    private Provider<Application> provideApplicationProvider;
    private Provider<ApiAdapter> provideRestAdapterProvider;
    private Provider<ApiService> provideApiServiceProvider;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is passed into the next factory, so building a later field
     * before its dependency would hand that factory a null provider.
     */
    private void initialize(final Builder builder) {
        this.provideApplicationProvider =
                ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));
        // Asking for the adapter first pulls the cached Application, so both share one instance.
        this.provideRestAdapterProvider =
                ScopedProvider.create(
                        ApiServiceModule_ProvideRestAdapterFactory.create(
                                builder.apiServiceModule, provideApplicationProvider));
        this.provideApiServiceProvider =
                ScopedProvider.create(
                        ApiServiceModule_ProvideApiServiceFactory.create(
                                builder.apiServiceModule, provideRestAdapterProvider));
    }

    @Override
    public Application getApplication() {
        return provideApplicationProvider.get();
    }

    @Override
    public ApiService getApiService() {
        return provideApiServiceProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;
        private ApiServiceModule apiServiceModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            // ApiServiceModule is optional: a missing one is replaced by a default instance rather
            // than failing like the AppModule check above.
            if (apiServiceModule == null) {
                this.apiServiceModule = new ApiServiceModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Null is refused here, naming the argument; calling the setter twice keeps the last
         * module.
         */
        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }

        public Builder apiServiceModule(ApiServiceModule apiServiceModule) {
            if (apiServiceModule == null) {
                throw new NullPointerException("apiServiceModule");
            }
            this.apiServiceModule = apiServiceModule;
            return this;
        }
    }
}
