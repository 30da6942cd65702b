/*
 * Turns ProductServiceModule.provideProductRequest into a Factory that a component can wrap or
 * inject; every get returns whatever the module gives back, checked for null.
 */
package com.nortedex.qht.data.product;

import dagger.internal.Factory;

public final class ProductServiceModule_ProvideProductRequestFactory implements Factory<ProductRequest> {
  private final ProductServiceModule module;

  public ProductServiceModule_ProvideProductRequestFactory(ProductServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProductRequest get() {
    ProductRequest provided = module.provideProductRequest();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator equivalent to the constructor, returning the object typed as the Factory
   * interface.
   */
  public static Factory<ProductRequest> create(ProductServiceModule module) {
    return new ProductServiceModule_ProvideProductRequestFactory(module);
  }
}
