/*
 * Adapts SearchFragmentModule to Dagger's Factory interface. Each get call asks the module for a
 * SearchFragment and returns it, so calls yield whatever the module's provide method gives. A null
 * from the module becomes a NullPointerException instead of being returned.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.SearchFragment;

import dagger.internal.Factory;

public final class SearchFragmentModule_ProvideSearchFragmentFactory implements Factory<SearchFragment> {
  private final SearchFragmentModule module;

  public SearchFragmentModule_ProvideSearchFragmentFactory(SearchFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchFragment get() {
    SearchFragment provided = module.provideSearchFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SearchFragment> create(SearchFragmentModule module) {
    return new SearchFragmentModule_ProvideSearchFragmentFactory(module);
  }
}
