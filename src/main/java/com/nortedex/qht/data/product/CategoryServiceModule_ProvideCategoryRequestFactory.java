/*
 * Supplies a CategoryRequest by calling the module's no-argument provider on every get, with no
 * dependencies of its own and no caching.
 */
package com.nortedex.qht.data.product;

import dagger.internal.Factory;

public final class CategoryServiceModule_ProvideCategoryRequestFactory implements Factory<CategoryRequest> {
  private final CategoryServiceModule module;

  public CategoryServiceModule_ProvideCategoryRequestFactory(CategoryServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryRequest get() {
    CategoryRequest provided = module.provideCategoryRequest();
    // Rejecting null makes injection fail at this point rather than later, when the missing
    // request is first used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CategoryRequest> create(CategoryServiceModule module) {
    return new CategoryServiceModule_ProvideCategoryRequestFactory(module);
  }
}
