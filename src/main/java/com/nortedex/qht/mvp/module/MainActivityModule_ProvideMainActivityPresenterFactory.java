/*
 * Builds the MainActivityPresenter by fetching the activity from its provider and handing it to
 * the module. In DaggerMainActivityComponent both that provider and this factory sit behind
 * caches, giving one presenter per component.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.mvp.presenter.MainActivityPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityModule_ProvideMainActivityPresenterFactory implements Factory<MainActivityPresenter> {
  private final MainActivityModule module;

  /**
   * Held as a Provider so the activity is looked up only when a presenter is requested.
   */
  private final Provider<MainActivity> mainActivityProvider;

  public MainActivityModule_ProvideMainActivityPresenterFactory(MainActivityModule module, Provider<MainActivity> mainActivityProvider) {
    assert module != null;
    this.module = module;
    assert mainActivityProvider != null;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // Under DaggerMainActivityComponent the activity lookup runs first, and a null activity
    // already throws in its own factory before the module is reached.
    MainActivityPresenter provided = module.provideMainActivityPresenter(mainActivityProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainActivityPresenter> create(MainActivityModule module, Provider<MainActivity> mainActivityProvider) {
    return new MainActivityModule_ProvideMainActivityPresenterFactory(module, mainActivityProvider);
  }
}
