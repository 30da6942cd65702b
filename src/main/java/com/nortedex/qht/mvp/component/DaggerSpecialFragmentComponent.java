/*
 * Builds and holds the object graph for one SpecialFragment: the Builder collects modules, the
 * private constructor wires providers in initialize, and inject or presenter then read from them.
 * The fragment and its presenter come from ScopedProvider wrappers, so one component instance
 * yields one of each. The banner and special product request providers are plain factories, so
 * every get() goes back to their modules. A component must be built through builder(), since the
 * constructor is private.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.banner.BannerServiceModule;
import com.nortedex.qht.data.banner.BannerServiceModule_ProvideBannerRequestFactory;
import com.nortedex.qht.data.product.SpecialProductRequest;
import com.nortedex.qht.data.product.SpecialProductServiceModule;
import com.nortedex.qht.data.product.SpecialProductServiceModule_ProvideSpecialProductRequestFactory;
import com.nortedex.qht.fragment.SpecialFragment;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.SpecialFragment_MembersInjector;
import com.nortedex.qht.mvp.module.SpecialFragmentModule;
import com.nortedex.qht.mvp.module.SpecialFragmentModule_ProvideSpecialFragmentFactory;
import com.nortedex.qht.mvp.module.SpecialFragmentModule_ProvideSpecialFragmentPresenterFactory;
import com.nortedex.qht.mvp.presenter.SpecialFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSpecialFragmentComponent implements SpecialFragmentComponent {
  private Provider<BannerRequest> provideBannerRequestProvider;

  private Provider<SpecialProductRequest> provideSpecialProductRequestProvider;

  private Provider<SpecialFragmentPresenter> provideSpecialFragmentPresenterProvider;

  private Provider<SpecialFragment> provideSpecialFragmentProvider;

  private MembersInjector<SpecialFragment> specialFragmentMembersInjector;

  private DaggerSpecialFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory captures provideSpecialFragmentProvider, and the members injector
   * captures the presenter and both request providers. Each field must therefore be assigned
   * before the statement that reads it, or a null provider would be captured.
   */
  private void initialize(final Builder builder) {

    this.provideSpecialFragmentProvider =
        ScopedProvider.create(
            SpecialFragmentModule_ProvideSpecialFragmentFactory.create(builder.specialFragmentModule));

    this.provideSpecialFragmentPresenterProvider =
        ScopedProvider.create(
            SpecialFragmentModule_ProvideSpecialFragmentPresenterFactory.create(
                builder.specialFragmentModule, provideSpecialFragmentProvider));

    // Unlike the fragment and presenter, this provider and the special product one below are not
    // scoped, so each injection or get() calls into the module again rather than reusing a cached
    // value.
    this.provideBannerRequestProvider =
        BannerServiceModule_ProvideBannerRequestFactory.create(builder.bannerServiceModule);

    this.provideSpecialProductRequestProvider =
        SpecialProductServiceModule_ProvideSpecialProductRequestFactory.create(
            builder.specialProductServiceModule);

    // After a no-op injector for the BaseFragment supertype, which injects nothing there, the
    // providers are passed in the order presenter, banner request, special product request.
    this.specialFragmentMembersInjector =
        SpecialFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            provideSpecialFragmentPresenterProvider,
            provideBannerRequestProvider,
            provideSpecialProductRequestProvider);
  }

  @Override
  public SpecialFragment inject(SpecialFragment specialFragment) {
    specialFragmentMembersInjector.injectMembers(specialFragment);
    return specialFragment;
  }

  @Override
  public SpecialFragmentPresenter presenter() {
    // Reads the same scoped provider that the members injector holds, so repeated calls on one
    // component return one presenter object.
    return provideSpecialFragmentPresenterProvider.get();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private SpecialFragmentModule specialFragmentModule;
    private BannerServiceModule bannerServiceModule;
    private SpecialProductServiceModule specialProductServiceModule;

    private Builder() {}

    /**
     * Checks run in field order: a missing specialFragmentModule fails first with
     * IllegalStateException, the two service modules fall back to new default instances, and a
     * missing appComponent fails last. So when both required values are absent, the fragment
     * module message is the one thrown.
     */
    public SpecialFragmentComponent build() {
      if (specialFragmentModule == null) {
        throw new IllegalStateException("specialFragmentModule must be set");
      }
      if (bannerServiceModule == null) {
        this.bannerServiceModule = new BannerServiceModule();
      }
      if (specialProductServiceModule == null) {
        this.specialProductServiceModule = new SpecialProductServiceModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerSpecialFragmentComponent(this);
    }

    /**
     * Each setter throws NullPointerException naming the argument when given null. A repeated call
     * overwrites the earlier module, and the setter returns this builder so calls can be chained.
     */
    public Builder specialFragmentModule(SpecialFragmentModule specialFragmentModule) {
      if (specialFragmentModule == null) {
        throw new NullPointerException("specialFragmentModule");
      }
      this.specialFragmentModule = specialFragmentModule;
      return this;
    }

    public Builder bannerServiceModule(BannerServiceModule bannerServiceModule) {
      if (bannerServiceModule == null) {
        throw new NullPointerException("bannerServiceModule");
      }
      this.bannerServiceModule = bannerServiceModule;
      return this;
    }

    public Builder specialProductServiceModule(SpecialProductServiceModule specialProductServiceModule) {
      if (specialProductServiceModule == null) {
        throw new NullPointerException("specialProductServiceModule");
      }
      this.specialProductServiceModule = specialProductServiceModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
