/*
 * Per-activity dependency graph for MainActivity: from a MainActivityModule it builds a cached
 * activity provider and a cached presenter provider that receives that activity. Both caches live
 * as long as this component, so one component hands out one presenter. Building requires a module
 * and an AppComponent, and instances come only from the Builder.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.mvp.module.MainActivityModule;
import com.nortedex.qht.mvp.module.MainActivityModule_ProvideMainActivityFactory;
import com.nortedex.qht.mvp.module.MainActivityModule_ProvideMainActivityPresenterFactory;
import com.nortedex.qht.mvp.presenter.MainActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerMainActivityComponent implements MainActivityComponent {
    private Provider<MainActivity> provideMainActivityProvider;
    private Provider<MainActivityPresenter> provideMainActivityPresenterProvider;
    /**
     * This injector is a no-op, so inject sets no fields on the activity and simply returns it.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private DaggerMainActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.provideMainActivityProvider =
                ScopedProvider.create(
                        MainActivityModule_ProvideMainActivityFactory.create(
                                builder.mainActivityModule));
        // Built after the activity provider because the presenter factory takes it as its
        // dependency; reversing the two assignments would pass a null provider.
        this.provideMainActivityPresenterProvider =
                ScopedProvider.create(
                        MainActivityModule_ProvideMainActivityPresenterFactory.create(
                                builder.mainActivityModule, provideMainActivityProvider));
        this.mainActivityMembersInjector = MembersInjectors.noOp();
    }

    @Override
    public MainActivityPresenter presenter() {
        // The first call creates the presenter around the module's activity, and later calls
        // return the same object.
        return provideMainActivityPresenterProvider.get();
    }

    @Override
    public MainActivity inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
        return mainActivity;
    }

    public static final class Builder {
        private AppComponent appComponent;
        private MainActivityModule mainActivityModule;

        private Builder() {
        }

        /**
         * The module is checked first, so an empty builder reports the missing module.
         */
        public MainActivityComponent build() {
            if (mainActivityModule == null) {
                throw new IllegalStateException("mainActivityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerMainActivityComponent(this);
        }

        /**
         * Null is rejected here, naming the argument, rather than being caught later by build.
         */
        public Builder mainActivityModule(MainActivityModule mainActivityModule) {
            if (mainActivityModule == null) {
                throw new NullPointerException("mainActivityModule");
            }
            this.mainActivityModule = mainActivityModule;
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
