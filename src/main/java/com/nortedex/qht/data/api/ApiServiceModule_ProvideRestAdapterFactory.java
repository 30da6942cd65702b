/*
 * Produces the ApiAdapter by passing the Application from its provider into the module's
 * provideRestAdapter; DaggerAppComponent feeds it the cached Application provider and caches the
 * adapter it returns.
 */
package com.nortedex.qht.data.api;

import android.app.Application;
import retrofit.ApiAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceModule_ProvideRestAdapterFactory implements Factory<ApiAdapter> {
  private final ApiServiceModule module;

  private final Provider<Application> applicationProvider;

  public ApiServiceModule_ProvideRestAdapterFactory(ApiServiceModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApiAdapter get() {
    // Under DaggerAppComponent the Application comes from AppModule's factory, which already
    // throws on null, so the module receives a non-null Application.
    ApiAdapter provided = module.provideRestAdapter(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiAdapter> create(ApiServiceModule module, Provider<Application> applicationProvider) {
    return new ApiServiceModule_ProvideRestAdapterFactory(module, applicationProvider);
  }
}
