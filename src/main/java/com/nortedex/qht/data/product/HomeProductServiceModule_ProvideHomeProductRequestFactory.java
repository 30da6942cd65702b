/*
 * Factory that asks HomeProductServiceModule for a HomeProductRequest on every get; it keeps no
 * state besides the module and caches nothing.
 */
package com.nortedex.qht.data.product;

import dagger.internal.Factory;

public final class HomeProductServiceModule_ProvideHomeProductRequestFactory implements Factory<HomeProductRequest> {
  private final HomeProductServiceModule module;

  /**
   * The assert checks the module only when Java assertions are enabled; otherwise a null module
   * surfaces as a NullPointerException on the first get.
   */
  public HomeProductServiceModule_ProvideHomeProductRequestFactory(HomeProductServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeProductRequest get() {
    HomeProductRequest provided = module.provideHomeProductRequest();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HomeProductRequest> create(HomeProductServiceModule module) {
    return new HomeProductServiceModule_ProvideHomeProductRequestFactory(module);
  }
}
