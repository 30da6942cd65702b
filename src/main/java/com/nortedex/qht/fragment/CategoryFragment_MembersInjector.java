/*
 * Fills a CategoryFragment's injected fields: injectMembers first runs the BaseFragment injector,
 * then assigns a fresh get() from each provider to presenter and productRequest. The static create
 * factory and the constructor take the same three dependencies.
 */
package com.nortedex.qht.fragment;

import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.mvp.presenter.CategoryFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CategoryFragmentPresenter> presenterProvider;
  private final Provider<ProductRequest> productRequestProvider;

  public CategoryFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<CategoryFragmentPresenter> presenterProvider,
      Provider<ProductRequest> productRequestProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert productRequestProvider != null;
    this.productRequestProvider = productRequestProvider;
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    // A null fragment is rejected with an explicit exception before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, so base members are set before the subclass ones.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.productRequest = productRequestProvider.get();
  }

  public static MembersInjector<CategoryFragment> create(MembersInjector<BaseFragment> supertypeInjector,
      Provider<CategoryFragmentPresenter> presenterProvider,
      Provider<ProductRequest> productRequestProvider) {  
      return new CategoryFragment_MembersInjector(supertypeInjector, presenterProvider, productRequestProvider);
  }
}
