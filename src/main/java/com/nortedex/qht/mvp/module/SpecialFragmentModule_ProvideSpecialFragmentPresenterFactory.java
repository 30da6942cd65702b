/*
 * Creates SpecialFragmentPresenter values: get() resolves the SpecialFragment from its provider
 * and passes it to the module's provide method, which builds the presenter. No instance is cached
 * here, so repeated calls return distinct presenters.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.SpecialFragment;
import com.nortedex.qht.mvp.presenter.SpecialFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialFragmentModule_ProvideSpecialFragmentPresenterFactory implements Factory<SpecialFragmentPresenter> {
  private final SpecialFragmentModule module;

  private final Provider<SpecialFragment> specialFragmentProvider;

  public SpecialFragmentModule_ProvideSpecialFragmentPresenterFactory(
      SpecialFragmentModule module, Provider<SpecialFragment> specialFragmentProvider) {
    // Null checks that apply only with assertions enabled; a null otherwise fails later, inside
    // get().
    assert module != null;
    this.module = module;
    assert specialFragmentProvider != null;
    this.specialFragmentProvider = specialFragmentProvider;
  }

  @Override
  public SpecialFragmentPresenter get() {
    SpecialFragmentPresenter provided =
        module.provideSpecialFragmentPresenter(specialFragmentProvider.get());
    // Rejects a null from the non-@Nullable provide method so that no injection site receives
    // null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SpecialFragmentPresenter> create(
      SpecialFragmentModule module, Provider<SpecialFragment> specialFragmentProvider) {
    return new SpecialFragmentModule_ProvideSpecialFragmentPresenterFactory(
        module, specialFragmentProvider);
  }
}
