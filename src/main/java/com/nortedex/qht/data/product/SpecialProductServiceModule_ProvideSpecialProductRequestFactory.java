/*
 * Exposes SpecialProductServiceModule.provideSpecialProductRequest as a Dagger Factory, holding
 * just the module and calling it afresh on every get.
 */
package com.nortedex.qht.data.product;

import dagger.internal.Factory;

public final class SpecialProductServiceModule_ProvideSpecialProductRequestFactory implements Factory<SpecialProductRequest> {
  private final SpecialProductServiceModule module;

  /**
   * With assertions off a null module slips past the assert, and the first get then throws
   * NullPointerException.
   */
  public SpecialProductServiceModule_ProvideSpecialProductRequestFactory(SpecialProductServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SpecialProductRequest get() {
    SpecialProductRequest provided = module.provideSpecialProductRequest();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SpecialProductRequest> create(SpecialProductServiceModule module) {
    return new SpecialProductServiceModule_ProvideSpecialProductRequestFactory(module);
  }
}
