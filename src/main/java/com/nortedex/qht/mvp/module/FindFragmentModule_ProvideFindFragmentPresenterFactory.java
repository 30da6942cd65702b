/*
 * Supplies FindFragmentPresenter instances by pulling a FindFragment from its provider and passing
 * it to the module's provide method on every get(). Any caching happens outside this factory.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.FindFragment;
import com.nortedex.qht.mvp.presenter.FindFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindFragmentModule_ProvideFindFragmentPresenterFactory implements Factory<FindFragmentPresenter> {
  private final FindFragmentModule module;

  private final Provider<FindFragment> findFragmentProvider;

  public FindFragmentModule_ProvideFindFragmentPresenterFactory(
      FindFragmentModule module, Provider<FindFragment> findFragmentProvider) {
    // Checked only with assertions on; a null module or provider otherwise surfaces as a
    // NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert findFragmentProvider != null;
    this.findFragmentProvider = findFragmentProvider;
  }

  @Override
  public FindFragmentPresenter get() {
    FindFragmentPresenter provided =
        module.provideFindFragmentPresenter(findFragmentProvider.get());
    // Turns a null from the non-@Nullable provide method into an immediate, descriptive failure.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FindFragmentPresenter> create(
      FindFragmentModule module, Provider<FindFragment> findFragmentProvider) {
    return new FindFragmentModule_ProvideFindFragmentPresenterFactory(
        module, findFragmentProvider);
  }
}
