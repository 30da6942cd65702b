/*
 * Fills the injectable members of HistoryFragment: it first lets the BaseFragment injector handle
 * inherited fields, then stores a presenter obtained from its provider.
 */
package com.nortedex.qht.fragment;

import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.mvp.presenter.HistoryFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<HistoryFragmentPresenter> presenterProvider;

  public HistoryFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<HistoryFragmentPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // A null target is refused before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first, so the subclass field is set after whatever the parent injector does.
    supertypeInjector.injectMembers(instance);
    // Each injection takes one get from the provider; whether fragments share a presenter depends
    // on that provider's scoping.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<HistoryFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<HistoryFragmentPresenter> presenterProvider) {
    return new HistoryFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
