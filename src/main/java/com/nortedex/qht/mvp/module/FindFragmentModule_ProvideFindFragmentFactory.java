/*
 * Wraps FindFragmentModule.provideFindFragment as a Dagger Factory; it stores just the module and
 * passes the fragment through unchanged after a null check.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.FindFragment;

import dagger.internal.Factory;

public final class FindFragmentModule_ProvideFindFragmentFactory implements Factory<FindFragment> {
  private final FindFragmentModule module;

  public FindFragmentModule_ProvideFindFragmentFactory(FindFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FindFragment get() {
    FindFragment provided = module.provideFindFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator that returns the same object as the constructor, typed as the Factory
   * interface.
   */
  public static Factory<FindFragment> create(FindFragmentModule module) {
    return new FindFragmentModule_ProvideFindFragmentFactory(module);
  }
}
