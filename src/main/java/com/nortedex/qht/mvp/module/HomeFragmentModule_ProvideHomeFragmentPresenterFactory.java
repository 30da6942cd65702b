/*
 * Creates a HomeFragmentPresenter by pulling a HomeFragment from its provider and passing it to
 * the module, so the presenter is wired to that fragment.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.mvp.presenter.HomeFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideHomeFragmentPresenterFactory implements Factory<HomeFragmentPresenter> {
  private final HomeFragmentModule module;

  /**
   * Held as a Provider rather than a fragment, so the fragment is resolved only when a presenter
   * is requested.
   */
  private final Provider<HomeFragment> homeFragmentProvider;

  public HomeFragmentModule_ProvideHomeFragmentPresenterFactory(HomeFragmentModule module, Provider<HomeFragment> homeFragmentProvider) {
    assert module != null;
    this.module = module;
    assert homeFragmentProvider != null;
    this.homeFragmentProvider = homeFragmentProvider;
  }

  @Override
  public HomeFragmentPresenter get() {
    // Each call fetches the fragment anew from the provider; if that provider does not cache,
    // successive presenters may receive different fragment instances.
    HomeFragmentPresenter provided = module.provideHomeFragmentPresenter(homeFragmentProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HomeFragmentPresenter> create(HomeFragmentModule module, Provider<HomeFragment> homeFragmentProvider) {
    return new HomeFragmentModule_ProvideHomeFragmentPresenterFactory(module, homeFragmentProvider);
  }
}
