/*
 * Produces HistoryFragmentPresenter objects: get() asks the HistoryFragment provider for the
 * fragment, then calls the module's provide method with it. The module and provider are fixed at
 * construction and shared by every call.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.HistoryFragment;
import com.nortedex.qht.mvp.presenter.HistoryFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryFragmentModule_ProvideHistoryFragmentPresenterFactory implements Factory<HistoryFragmentPresenter> {
  private final HistoryFragmentModule module;

  private final Provider<HistoryFragment> historyFragmentProvider;

  public HistoryFragmentModule_ProvideHistoryFragmentPresenterFactory(
      HistoryFragmentModule module, Provider<HistoryFragment> historyFragmentProvider) {
    // Assertions are usually disabled at run time, so these lines may not stop a null; the null
    // would then fail inside get().
    assert module != null;
    this.module = module;
    assert historyFragmentProvider != null;
    this.historyFragmentProvider = historyFragmentProvider;
  }

  @Override
  public HistoryFragmentPresenter get() {
    HistoryFragmentPresenter provided =
        module.provideHistoryFragmentPresenter(historyFragmentProvider.get());
    // A non-@Nullable provide method must not return null, so this throws rather than passing null
    // to the injection site.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HistoryFragmentPresenter> create(
      HistoryFragmentModule module, Provider<HistoryFragment> historyFragmentProvider) {
    return new HistoryFragmentModule_ProvideHistoryFragmentPresenterFactory(
        module, historyFragmentProvider);
  }
}
