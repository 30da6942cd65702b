/*
 * Factory over HomeFragmentModule.provideHomeFragment; a HomeFragment is also the dependency the
 * home presenter factory takes when building its presenter.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.HomeFragment;

import dagger.internal.Factory;

public final class HomeFragmentModule_ProvideHomeFragmentFactory implements Factory<HomeFragment> {
  private final HomeFragmentModule module;

  public HomeFragmentModule_ProvideHomeFragmentFactory(HomeFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeFragment get() {
    HomeFragment provided = module.provideHomeFragment();
    // A null fragment throws here, so no presenter is ever built around a missing fragment through
    // this path.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HomeFragment> create(HomeFragmentModule module) {
    return new HomeFragmentModule_ProvideHomeFragmentFactory(module);
  }
}
