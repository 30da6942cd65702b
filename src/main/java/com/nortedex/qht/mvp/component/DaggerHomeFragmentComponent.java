/*
 * Implements HomeFragmentComponent by wiring providers once, when build() creates it.
 * HomeFragmentModule supplies the fragment and its presenter, both held in ScopedProvider so one
 * component instance keeps a single instance of each. BannerRequest and HomeProductRequest come
 * from unscoped factories that call their modules on every injection. inject then passes all three
 * providers' values to the fragment through one members injector. Builder requires
 * homeFragmentModule and appComponent and fills in default BannerServiceModule and
 * HomeProductServiceModule instances; appComponent is not read during wiring.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.banner.BannerRequest;
import com.nortedex.qht.data.banner.BannerServiceModule;
import com.nortedex.qht.data.banner.BannerServiceModule_ProvideBannerRequestFactory;
import com.nortedex.qht.data.product.HomeProductRequest;
import com.nortedex.qht.data.product.HomeProductServiceModule;
import com.nortedex.qht.data.product.HomeProductServiceModule_ProvideHomeProductRequestFactory;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.HomeFragment_MembersInjector;
import com.nortedex.qht.mvp.module.HomeFragmentModule;
import com.nortedex.qht.mvp.module.HomeFragmentModule_ProvideHomeFragmentFactory;
import com.nortedex.qht.mvp.module.HomeFragmentModule_ProvideHomeFragmentPresenterFactory;
import com.nortedex.qht.mvp.presenter.HomeFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerHomeFragmentComponent implements HomeFragmentComponent {
    /**
     * Assigned last in initialize, since it needs the presenter, banner and home-product providers
     * to exist first.
     */
    private MembersInjector<HomeFragment> homeFragmentMembersInjector;
    private Provider<HomeFragment> provideHomeFragmentProvider;
    private Provider<HomeFragmentPresenter> provideHomeFragmentPresenterProvider;
    private Provider<BannerRequest> provideBannerRequestProvider;
    private Provider<HomeProductRequest> provideHomeProductRequestProvider;

    private DaggerHomeFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Assigned first because the presenter factory on the next statement captures it; in
        // reverse order that factory would hold null.
        this.provideHomeFragmentProvider =
                ScopedProvider.create(
                        HomeFragmentModule_ProvideHomeFragmentFactory.create(
                                builder.homeFragmentModule));
        this.provideHomeFragmentPresenterProvider =
                ScopedProvider.create(
                        HomeFragmentModule_ProvideHomeFragmentPresenterFactory.create(
                                builder.homeFragmentModule, provideHomeFragmentProvider));
        // Unscoped, so each injection gets whatever the banner module returns on that call rather
        // than a cached request.
        this.provideBannerRequestProvider =
                BannerServiceModule_ProvideBannerRequestFactory.create(
                        builder.bannerServiceModule);
        // Also unscoped; the home-product module's provide method runs on each injection.
        this.provideHomeProductRequestProvider =
                HomeProductServiceModule_ProvideHomeProductRequestFactory.create(
                        builder.homeProductServiceModule);
        // noOp leaves BaseFragment's members alone; this injector fills only the presenter,
        // BannerRequest and HomeProductRequest fields of HomeFragment.
        this.homeFragmentMembersInjector =
                HomeFragment_MembersInjector.create(
                        MembersInjectors.<BaseFragment>noOp(),
                        provideHomeFragmentPresenterProvider,
                        provideBannerRequestProvider,
                        provideHomeProductRequestProvider);
    }

    @Override
    public HomeFragment inject(HomeFragment fragment) {
        homeFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public HomeFragmentPresenter presenter() {
        // Returns the scoped presenter, the same instance on every call and the same one injected
        // into the fragment.
        return provideHomeFragmentPresenterProvider.get();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private HomeFragmentModule homeFragmentModule;
        private BannerServiceModule bannerServiceModule;
        private HomeProductServiceModule homeProductServiceModule;

        private Builder() {
        }

        /**
         * homeFragmentModule is checked first, then the two service modules get defaults, then
         * appComponent is checked, so a missing appComponent still throws after the defaults have
         * been created.
         */
        public HomeFragmentComponent build() {
            if (homeFragmentModule == null) {
                throw new IllegalStateException("homeFragmentModule must be set");
            }
            if (bannerServiceModule == null) {
                this.bannerServiceModule = new BannerServiceModule();
            }
            if (homeProductServiceModule == null) {
                this.homeProductServiceModule = new HomeProductServiceModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerHomeFragmentComponent(this);
        }

        /**
         * Fails fast on null and returns the builder for chaining; calling again replaces the
         * module.
         */
        public Builder homeFragmentModule(HomeFragmentModule homeFragmentModule) {
            if (homeFragmentModule == null) {
                throw new NullPointerException("homeFragmentModule");
            }
            this.homeFragmentModule = homeFragmentModule;
            return this;
        }

        /**
         * Optional: when never called, build() uses a new BannerServiceModule.
         */
        public Builder bannerServiceModule(BannerServiceModule bannerServiceModule) {
            if (bannerServiceModule == null) {
                throw new NullPointerException("bannerServiceModule");
            }
            this.bannerServiceModule = bannerServiceModule;
            return this;
        }

        /**
         * Optional: when never called, build() uses a new HomeProductServiceModule.
         */
        public Builder homeProductServiceModule(HomeProductServiceModule homeProductServiceModule) {
            if (homeProductServiceModule == null) {
                throw new NullPointerException("homeProductServiceModule");
            }
            this.homeProductServiceModule = homeProductServiceModule;
            return this;
        }

        /**
         * Required by build() even though initialize never reads it.
         */
        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
