/*
 * Factory for SearchProductRequest that forwards every get to the module's provider method, so
 * whether callers share one request depends on the module or a caching wrapper.
 */
package com.nortedex.qht.data.product;

import dagger.internal.Factory;

public final class SearchProductServiceModule_ProvideSearchProductRequestFactory implements Factory<SearchProductRequest> {
  private final SearchProductServiceModule module;

  public SearchProductServiceModule_ProvideSearchProductRequestFactory(SearchProductServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchProductRequest get() {
    SearchProductRequest provided = module.provideSearchProductRequest();
    // A null would break the non-nullable binding, so it fails here with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SearchProductRequest> create(SearchProductServiceModule module) {
    return new SearchProductServiceModule_ProvideSearchProductRequestFactory(module);
  }
}
