/*
 * Sets the three injected fields of a FindFragment: injectMembers runs the BaseFragment injector
 * first, then stores presenterProvider.get(), categoryRequestProvider.get() and
 * productRequestProvider.get() into presenter, categoryRequest and productRequest. The constructor
 * and the static create factory take the same four arguments in the same order.
 */
package com.nortedex.qht.fragment;

import com.nortedex.qht.data.product.CategoryRequest;
import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.mvp.presenter.FindFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFragment_MembersInjector implements MembersInjector<FindFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<FindFragmentPresenter> presenterProvider;
  private final Provider<CategoryRequest> categoryRequestProvider;
  private final Provider<ProductRequest> productRequestProvider;

  public FindFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<FindFragmentPresenter> presenterProvider,
      Provider<CategoryRequest> categoryRequestProvider,
      Provider<ProductRequest> productRequestProvider) {
    // These asserts catch a null dependency at construction only when the JVM runs with assertions
    // enabled; without them a null is stored and fails on the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert categoryRequestProvider != null;
    this.categoryRequestProvider = categoryRequestProvider;
    assert productRequestProvider != null;
    this.productRequestProvider = productRequestProvider;
  }

  @Override
  public void injectMembers(FindFragment instance) {
    // Throws for a null fragment before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields come first; if a provider fails afterwards, the base is already injected and the
    // later fields stay unset.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.categoryRequest = categoryRequestProvider.get();
    instance.productRequest = productRequestProvider.get();
  }

  public static MembersInjector<FindFragment> create(MembersInjector<BaseFragment> supertypeInjector,
      Provider<FindFragmentPresenter> presenterProvider,
      Provider<CategoryRequest> categoryRequestProvider,
      Provider<ProductRequest> productRequestProvider) {  
      return new FindFragment_MembersInjector(supertypeInjector, presenterProvider, categoryRequestProvider, productRequestProvider);
  }
}
