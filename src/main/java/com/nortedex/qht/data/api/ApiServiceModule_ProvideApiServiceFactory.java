/*
 * Builds ApiService by handing the module an ApiAdapter taken from the injected provider;
 * DaggerAppComponent wraps this factory in a caching provider, so the module is called once per
 * component.
 */
package com.nortedex.qht.data.api;

import retrofit.ApiAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ApiServiceModule module;

  private final Provider<ApiAdapter> restAdapterProvider;

  public ApiServiceModule_ProvideApiServiceFactory(ApiServiceModule module, Provider<ApiAdapter> restAdapterProvider) {
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public ApiService get() {
    // The adapter provider is resolved before the module runs, so any failure while building the
    // adapter surfaces from this call.
    ApiService provided = module.provideApiService(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(ApiServiceModule module, Provider<ApiAdapter> restAdapterProvider) {
    return new ApiServiceModule_ProvideApiServiceFactory(module, restAdapterProvider);
  }
}
