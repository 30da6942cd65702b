/*
 * Implements CategoryFragmentComponent by wiring all providers once, when the component is
 * constructed. Builder collects the modules, build() checks them, and the constructor calls
 * initialize, which links the factories in dependency order; inject and presenter then only read
 * the stored providers. The fragment and presenter providers are wrapped in ScopedProvider, so one
 * component hands out a single fragment and a single presenter, while the ProductRequest provider
 * is not scoped. appComponent must be supplied but is not read during wiring.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.product.ProductRequest;
import com.nortedex.qht.data.product.ProductServiceModule;
import com.nortedex.qht.data.product.ProductServiceModule_ProvideProductRequestFactory;
import com.nortedex.qht.fragment.CategoryFragment;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.CategoryFragment_MembersInjector;
import com.nortedex.qht.mvp.module.CategoryFragmentModule;
import com.nortedex.qht.mvp.module.CategoryFragmentModule_ProvideCategoryFragmentFactory;
import com.nortedex.qht.mvp.module.CategoryFragmentModule_ProvideCategoryFragmentPresenterFactory;
import com.nortedex.qht.mvp.presenter.CategoryFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerCategoryFragmentComponent implements CategoryFragmentComponent {
    /**
     * Built last in initialize from the presenter and ProductRequest providers, so it must not be
     * used before the constructor finishes.
     */
    private MembersInjector<CategoryFragment> categoryFragmentMembersInjector;
    private Provider<CategoryFragment> provideCategoryFragmentProvider;
    private Provider<CategoryFragmentPresenter> provideCategoryFragmentPresenterProvider;
    private Provider<ProductRequest> provideProductRequestProvider;

    private DaggerCategoryFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Must be assigned before the presenter provider, whose factory captures this field;
        // swapping the two would hand the factory a null provider.
        this.provideCategoryFragmentProvider =
                ScopedProvider.create(
                        CategoryFragmentModule_ProvideCategoryFragmentFactory.create(
                                builder.categoryFragmentModule));
        this.provideCategoryFragmentPresenterProvider =
                ScopedProvider.create(
                        CategoryFragmentModule_ProvideCategoryFragmentPresenterFactory.create(
                                builder.categoryFragmentModule, provideCategoryFragmentProvider));
        // Unscoped, so each injection calls the module's provide method again instead of reusing a
        // cached request.
        this.provideProductRequestProvider =
                ProductServiceModule_ProvideProductRequestFactory.create(
                        builder.productServiceModule);
        // The noOp injector leaves members declared in BaseFragment untouched; only the presenter
        // and ProductRequest fields of CategoryFragment are filled.
        this.categoryFragmentMembersInjector =
                CategoryFragment_MembersInjector.create(
                        MembersInjectors.<BaseFragment>noOp(),
                        provideCategoryFragmentPresenterProvider,
                        provideProductRequestProvider);
    }

    @Override
    public CategoryFragment inject(CategoryFragment fragment) {
        categoryFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public CategoryFragmentPresenter presenter() {
        // Thanks to ScopedProvider, this returns the same presenter on every call and the same one
        // that inject placed into the fragment.
        return provideCategoryFragmentPresenterProvider.get();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private CategoryFragmentModule categoryFragmentModule;
        private ProductServiceModule productServiceModule;

        private Builder() {
        }

        /**
         * categoryFragmentModule and appComponent are mandatory and are checked in that order, so
         * when both are missing the module is the one reported; a missing productServiceModule is
         * replaced with a new default instance.
         */
        public CategoryFragmentComponent build() {
            if (categoryFragmentModule == null) {
                throw new IllegalStateException("categoryFragmentModule must be set");
            }
            if (productServiceModule == null) {
                this.productServiceModule = new ProductServiceModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerCategoryFragmentComponent(this);
        }

        /**
         * Rejects null at once rather than at build time, and a second call replaces the earlier
         * module.
         */
        public Builder categoryFragmentModule(CategoryFragmentModule categoryFragmentModule) {
            if (categoryFragmentModule == null) {
                throw new NullPointerException("categoryFragmentModule");
            }
            this.categoryFragmentModule = categoryFragmentModule;
            return this;
        }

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
