/*
 * Dagger member injector for SearchFragment, built from the BaseFragment injector and two
 * providers. injectMembers injects the base-class fields first, then sets presenter and
 * productRequest from a get() on each provider.
 */
package com.nortedex.qht.fragment;

import com.nortedex.qht.data.product.SearchProductRequest;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.mvp.presenter.SearchFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<SearchFragmentPresenter> presenterProvider;
  private final Provider<SearchProductRequest> productRequestProvider;

  public SearchFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SearchFragmentPresenter> presenterProvider,
      Provider<SearchProductRequest> productRequestProvider) {
    // These checks reject null arguments only when Java assertions are enabled; otherwise a null
    // is stored and fails later during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert productRequestProvider != null;
    this.productRequestProvider = productRequestProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A null instance is rejected explicitly before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are injected before the subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.productRequest = productRequestProvider.get();
  }

  /**
   * Factory that passes its arguments straight to the constructor.
   */
  public static MembersInjector<SearchFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SearchFragmentPresenter> presenterProvider,
      Provider<SearchProductRequest> productRequestProvider) {
    return new SearchFragment_MembersInjector(
        supertypeInjector, presenterProvider, productRequestProvider);
  }
}
