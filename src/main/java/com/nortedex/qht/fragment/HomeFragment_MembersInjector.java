/*
 * Fills HomeFragment's injected fields from Dagger providers. create only calls the constructor.
 * injectMembers first runs the BaseFragment injector on the instance, then calls each provider
 * once to set presenter, bannerRequest and homeProductRequest.
 */
package com.nortedex.qht.fragment;

import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.product.HomeProductRequest;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.mvp.presenter.HomeFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<HomeFragmentPresenter> presenterProvider;
  private final Provider<BannerRequest> bannerRequestProvider;
  private final Provider<HomeProductRequest> homeProductRequestProvider;

  public HomeFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<HomeFragmentPresenter> presenterProvider,
      Provider<BannerRequest> bannerRequestProvider,
      Provider<HomeProductRequest> homeProductRequestProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider shows
    // up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert bannerRequestProvider != null;
    this.bannerRequestProvider = bannerRequestProvider;
    assert homeProductRequestProvider != null;
    this.homeProductRequestProvider = homeProductRequestProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null fragment is rejected before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether get returns a new or a shared object depends on the provider's binding; this class
    // keeps none of the results itself.
    instance.presenter = presenterProvider.get();
    instance.bannerRequest = bannerRequestProvider.get();
    instance.homeProductRequest = homeProductRequestProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<HomeFragmentPresenter> presenterProvider,
      Provider<BannerRequest> bannerRequestProvider,
      Provider<HomeProductRequest> homeProductRequestProvider) {
    return new HomeFragment_MembersInjector(
        supertypeInjector, presenterProvider, bannerRequestProvider, homeProductRequestProvider);
  }
}
