/*
 * Implements FindFragmentComponent by linking its providers once, in initialize, when build()
 * constructs it. The FindFragment and presenter providers are wrapped in ScopedProvider, so each
 * component instance creates at most one of each and shares the presenter between presenter() and
 * inject. CategoryRequest and ProductRequest come from unscoped factories, so every injection asks
 * the modules again. Builder requires findFragmentModule and appComponent and creates default
 * instances of the two service modules when they are left unset; appComponent itself is not read
 * during wiring.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.product.CategoryRequest;
import com.nortedex.qht.data.product.CategoryServiceModule;
import com.nortedex.qht.data.product.CategoryServiceModule_ProvideCategoryRequestFactory;
import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.data.product.ProductServiceModule;
import com.nortedex.qht.data.product.ProductServiceModule_ProvideProductRequestFactory;
import com.nortedex.qht.fragment.FindFragment;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.FindFragment_MembersInjector;
import com.nortedex.qht.mvp.module.FindFragmentModule;
import com.nortedex.qht.mvp.module.FindFragmentModule_ProvideFindFragmentFactory;
import com.nortedex.qht.mvp.module.FindFragmentModule_ProvideFindFragmentPresenterFactory;
import com.nortedex.qht.mvp.presenter.FindFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerFindFragmentComponent implements FindFragmentComponent {
    /**
     * Assigned last in initialize, after all three providers it feeds from exist.
     */
    private MembersInjector<FindFragment> findFragmentMembersInjector;
    private Provider<FindFragment> provideFindFragmentProvider;
    private Provider<FindFragmentPresenter> provideFindFragmentPresenterProvider;
    private Provider<CategoryRequest> provideCategoryRequestProvider;
    private Provider<ProductRequest> provideProductRequestProvider;

    private DaggerFindFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Must come first, because the presenter factory on the next statement captures this
        // provider and would otherwise see null.
        this.provideFindFragmentProvider =
                ScopedProvider.create(
                        FindFragmentModule_ProvideFindFragmentFactory.create(builder.findFragmentModule));
        this.provideFindFragmentPresenterProvider =
                ScopedProvider.create(
                        FindFragmentModule_ProvideFindFragmentPresenterFactory.create(
                                builder.findFragmentModule, provideFindFragmentProvider));
        // Unscoped: a fresh call to the category service module's provide method for each
        // injection.
        this.provideCategoryRequestProvider =
                CategoryServiceModule_ProvideCategoryRequestFactory.create(
                        builder.categoryServiceModule);
        // Also unscoped, so two injected fragments would not share one ProductRequest.
        this.provideProductRequestProvider =
                ProductServiceModule_ProvideProductRequestFactory.create(
                        builder.productServiceModule);
        // The noOp injector leaves BaseFragment's members alone; this injector fills only the
        // presenter, CategoryRequest and ProductRequest fields of FindFragment.
        this.findFragmentMembersInjector =
                FindFragment_MembersInjector.create(
                        MembersInjectors.<BaseFragment>noOp(),
                        provideFindFragmentPresenterProvider,
                        provideCategoryRequestProvider,
                        provideProductRequestProvider);
    }

    @Override
    public FindFragment inject(FindFragment findFragment) {
        findFragmentMembersInjector.injectMembers(findFragment);
        return findFragment;
    }

    @Override
    public FindFragmentPresenter presenter() {
        // Returns the cached presenter, identical across calls and to the one injected into the
        // fragment.
        return provideFindFragmentPresenterProvider.get();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private FindFragmentModule findFragmentModule;
        private CategoryServiceModule categoryServiceModule;
        private ProductServiceModule productServiceModule;

        private Builder() {
        }

        /**
         * Checks run in order: a missing findFragmentModule throws first, the two service modules
         * fall back to new instances, and a missing appComponent throws last, so defaults are
         * created even when the build then fails.
         */
        public FindFragmentComponent build() {
            if (findFragmentModule == null) {
                throw new IllegalStateException("findFragmentModule must be set");
            }
            if (categoryServiceModule == null) {
                this.categoryServiceModule = new CategoryServiceModule();
            }
            if (productServiceModule == null) {
                this.productServiceModule = new ProductServiceModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerFindFragmentComponent(this);
        }

        /**
         * A null argument fails immediately with a NullPointerException naming the module, and the
         * builder is returned for chaining.
         */
        public Builder findFragmentModule(FindFragmentModule findFragmentModule) {
            if (findFragmentModule == null) {
                throw new NullPointerException("findFragmentModule");
            }
            this.findFragmentModule = findFragmentModule;
            return this;
        }

        /**
         * Optional: if never called, build() uses a new CategoryServiceModule.
         */
        public Builder categoryServiceModule(CategoryServiceModule categoryServiceModule) {
            if (categoryServiceModule == null) {
                throw new NullPointerException("categoryServiceModule");
            }
            this.categoryServiceModule = categoryServiceModule;
            return this;
        }

        /**
         * Optional: if never called, build() uses a new ProductServiceModule.
         */
        public Builder productServiceModule(ProductServiceModule productServiceModule) {
            if (productServiceModule == null) {
                throw new NullPointerException("productServiceModule");
            }
            this.productServiceModule = productServiceModule;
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
