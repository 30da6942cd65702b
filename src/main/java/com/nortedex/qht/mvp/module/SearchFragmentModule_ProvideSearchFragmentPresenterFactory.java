/*
 * Factory that yields a SearchFragmentPresenter on each get() by resolving the SearchFragment
 * provider and feeding the result to the module's provide method. The order matters: the fragment
 * must be available before the presenter can be built.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.SearchFragment;
import com.nortedex.qht.mvp.presenter.SearchFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFragmentModule_ProvideSearchFragmentPresenterFactory implements Factory<SearchFragmentPresenter> {
  private final SearchFragmentModule module;

  private final Provider<SearchFragment> searchFragmentProvider;

  public SearchFragmentModule_ProvideSearchFragmentPresenterFactory(
      SearchFragmentModule module, Provider<SearchFragment> searchFragmentProvider) {
    // Effective only with assertions enabled; otherwise a null argument is kept and causes a
    // NullPointerException on first use.
    assert module != null;
    this.module = module;
    assert searchFragmentProvider != null;
    this.searchFragmentProvider = searchFragmentProvider;
  }

  @Override
  public SearchFragmentPresenter get() {
    SearchFragmentPresenter provided =
        module.provideSearchFragmentPresenter(searchFragmentProvider.get());
    // Enforces the non-null contract of the provide method with a clear message instead of
    // returning null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SearchFragmentPresenter> create(
      SearchFragmentModule module, Provider<SearchFragment> searchFragmentProvider) {
    return new SearchFragmentModule_ProvideSearchFragmentPresenterFactory(
        module, searchFragmentProvider);
  }
}
