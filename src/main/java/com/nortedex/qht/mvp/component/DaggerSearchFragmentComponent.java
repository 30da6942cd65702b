/*
 * Builds and holds the object graph for one SearchFragment: the Builder collects modules, the
 * private constructor wires providers in initialize, and inject or presenter then draw from those
 * providers. The fragment and presenter providers are wrapped in ScopedProvider, so one component
 * instance hands out a single fragment and a single presenter. The presenter provider given to the
 * members injector is the same one presenter() reads. The search request provider is not wrapped,
 * so every get() goes back to the module.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.product.SearchProductRequest;
import com.nortedex.qht.data.product.SearchProductServiceModule;
import com.nortedex.qht.data.product.SearchProductServiceModule_ProvideSearchProductRequestFactory;
import com.nortedex.qht.fragment.SearchFragment;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.fragment.SearchFragment_MembersInjector;
import com.nortedex.qht.mvp.module.SearchFragmentModule;
import com.nortedex.qht.mvp.module.SearchFragmentModule_ProvideSearchFragmentFactory;
import com.nortedex.qht.mvp.module.SearchFragmentModule_ProvideSearchFragmentPresenterFactory;
import com.nortedex.qht.mvp.presenter.SearchFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSearchFragmentComponent implements SearchFragmentComponent {
  private Provider<SearchFragmentPresenter> provideSearchFragmentPresenterProvider;

  private Provider<SearchFragment> provideSearchFragmentProvider;

  private Provider<SearchProductRequest> provideSearchProductRequestProvider;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  private DaggerSearchFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the presenter factory captures provideSearchFragmentProvider, and the
   * members injector captures the presenter and request providers, so each field must be assigned
   * before the statement that reads it or a null provider would be captured.
   */
  private void initialize(final Builder builder) {

    this.provideSearchFragmentProvider =
        ScopedProvider.create(
            SearchFragmentModule_ProvideSearchFragmentFactory.create(builder.searchFragmentModule));

    this.provideSearchFragmentPresenterProvider =
        ScopedProvider.create(
            SearchFragmentModule_ProvideSearchFragmentPresenterFactory.create(
                builder.searchFragmentModule, provideSearchFragmentProvider));

    this.provideSearchProductRequestProvider =
        SearchProductServiceModule_ProvideSearchProductRequestFactory.create(
            builder.searchProductServiceModule);

    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            provideSearchFragmentPresenterProvider,
            provideSearchProductRequestProvider);
  }

  @Override
  public SearchFragment inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
    return searchFragment;
  }

  @Override
  public SearchFragmentPresenter presenter() {
    return provideSearchFragmentPresenterProvider.get();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private SearchFragmentModule searchFragmentModule;
    private SearchProductServiceModule searchProductServiceModule;

    private Builder() {}

    /**
     * Checks run in field order: a missing searchFragmentModule fails first with
     * IllegalStateException, a missing searchProductServiceModule is replaced by a new default
     * instance, and a missing appComponent fails last. So if both required values are absent, the
     * caller sees the fragment module message.
     */
    public SearchFragmentComponent build() {
      if (searchFragmentModule == null) {
        throw new IllegalStateException("searchFragmentModule must be set");
      }
      if (searchProductServiceModule == null) {
        this.searchProductServiceModule = new SearchProductServiceModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerSearchFragmentComponent(this);
    }

    /**
     * Each setter rejects null at once with a NullPointerException naming the argument. A second
     * call replaces the earlier value, and the setter returns the same builder for chaining.
     */
    public Builder searchFragmentModule(SearchFragmentModule searchFragmentModule) {
      if (searchFragmentModule == null) {
        throw new NullPointerException("searchFragmentModule");
      }
      this.searchFragmentModule = searchFragmentModule;
      return this;
    }

    public Builder searchProductServiceModule(SearchProductServiceModule searchProductServiceModule) {
      if (searchProductServiceModule == null) {
        throw new NullPointerException("searchProductServiceModule");
      }
      this.searchProductServiceModule = searchProductServiceModule;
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
