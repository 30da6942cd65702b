/*
 * Fills the injected fields of a SpecialFragment from providers. BaseFragment's injector runs
 * first; then the presenter, the banner request and the special-product request are each taken
 * from their Provider and assigned. The static create method only forwards its arguments to the
 * constructor.
 */
package com.nortedex.qht.fragment;

import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.product.SpecialProductRequest;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.mvp.presenter.SpecialFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialFragment_MembersInjector implements MembersInjector<SpecialFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<SpecialFragmentPresenter> presenterProvider;
  private final Provider<BannerRequest> bannerRequestProvider;
  private final Provider<SpecialProductRequest> specialProductRequestProvider;

  public SpecialFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SpecialFragmentPresenter> presenterProvider,
      Provider<BannerRequest> bannerRequestProvider,
      Provider<SpecialProductRequest> specialProductRequestProvider) {
    // These checks take effect only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert bannerRequestProvider != null;
    this.bannerRequestProvider = bannerRequestProvider;
    assert specialProductRequestProvider != null;
    this.specialProductRequestProvider = specialProductRequestProvider;
  }

  @Override
  public void injectMembers(SpecialFragment instance) {
    // Null input is rejected with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's fields.
    supertypeInjector.injectMembers(instance);
    // Each get() may return a new or shared instance, depending on how the provider is scoped.
    instance.presenter = presenterProvider.get();
    instance.bannerRequest = bannerRequestProvider.get();
    instance.specialProductRequest = specialProductRequestProvider.get();
  }

  public static MembersInjector<SpecialFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SpecialFragmentPresenter> presenterProvider,
      Provider<BannerRequest> bannerRequestProvider,
      Provider<SpecialProductRequest> specialProductRequestProvider) {
    return new SpecialFragment_MembersInjector(
        supertypeInjector,
        presenterProvider,
        bannerRequestProvider,
        specialProductRequestProvider);
  }
}
