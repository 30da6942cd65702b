/*
 * Factory that yields whatever CategoryFragment the module's provideCategoryFragment returns,
 * calling it on every get with nothing cached here.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.CategoryFragment;

import dagger.internal.Factory;

public final class CategoryFragmentModule_ProvideCategoryFragmentFactory implements Factory<CategoryFragment> {
  private final CategoryFragmentModule module;

  public CategoryFragmentModule_ProvideCategoryFragmentFactory(CategoryFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryFragment get() {
    CategoryFragment provided = module.provideCategoryFragment();
    // A null fails immediately, so a missing fragment stops injection here instead of reaching a
    // dependent binding.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CategoryFragment> create(CategoryFragmentModule module) {
    return new CategoryFragmentModule_ProvideCategoryFragmentFactory(module);
  }
}
