/*
 * Implements HistoryFragmentComponent with the simplest wiring of these components: one module
 * supplies both the fragment and its presenter, and nothing else is injected. initialize runs once
 * from the constructor and wraps both providers in ScopedProvider, so a component instance yields
 * a single fragment and a single presenter for its lifetime. Builder has no optional modules;
 * historyFragmentModule and appComponent must both be set, and appComponent is checked but not
 * used in the wiring.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.fragment.HistoryFragment;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.HistoryFragment_MembersInjector;
import com.nortedex.qht.mvp.module.HistoryFragmentModule;
import com.nortedex.qht.mvp.module.HistoryFragmentModule_ProvideHistoryFragmentFactory;
import com.nortedex.qht.mvp.module.HistoryFragmentModule_ProvideHistoryFragmentPresenterFactory;
import com.nortedex.qht.mvp.presenter.HistoryFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerHistoryFragmentComponent implements HistoryFragmentComponent {
    /**
     * Created from the presenter provider alone, so only the presenter field is filled.
     */
    private MembersInjector<HistoryFragment> historyFragmentMembersInjector;
    private Provider<HistoryFragment> provideHistoryFragmentProvider;
    private Provider<HistoryFragmentPresenter> provideHistoryFragmentPresenterProvider;

    private DaggerHistoryFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Has to be assigned before the presenter provider, whose factory keeps a reference to
        // this field's value.
        this.provideHistoryFragmentProvider =
                ScopedProvider.create(
                        HistoryFragmentModule_ProvideHistoryFragmentFactory.create(
                                builder.historyFragmentModule));
        this.provideHistoryFragmentPresenterProvider =
                ScopedProvider.create(
                        HistoryFragmentModule_ProvideHistoryFragmentPresenterFactory.create(
                                builder.historyFragmentModule, provideHistoryFragmentProvider));
        // noOp skips BaseFragment's members; the only thing injected is the scoped presenter.
        this.historyFragmentMembersInjector =
                HistoryFragment_MembersInjector.create(
                        MembersInjectors.<BaseFragment>noOp(),
                        provideHistoryFragmentPresenterProvider);
    }

    @Override
    public HistoryFragment inject(HistoryFragment historyFragment) {
        historyFragmentMembersInjector.injectMembers(historyFragment);
        return historyFragment;
    }

    @Override
    public HistoryFragmentPresenter presenter() {
        // Gives back the cached presenter, the same object injected into the fragment.
        return provideHistoryFragmentPresenterProvider.get();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private HistoryFragmentModule historyFragmentModule;

        private Builder() {
        }

        /**
         * Both inputs are required and there are no defaults; historyFragmentModule is checked
         * before appComponent, so it is the one reported when both are missing.
         */
        public HistoryFragmentComponent build() {
            if (historyFragmentModule == null) {
                throw new IllegalStateException("historyFragmentModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerHistoryFragmentComponent(this);
        }

        /**
         * A null argument is rejected here with a NullPointerException, so build() only ever sees
         * a missing module, never a null one that was passed in.
         */
        public Builder historyFragmentModule(HistoryFragmentModule historyFragmentModule) {
            if (historyFragmentModule == null) {
                throw new NullPointerException("historyFragmentModule");
            }
            this.historyFragmentModule = historyFragmentModule;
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
