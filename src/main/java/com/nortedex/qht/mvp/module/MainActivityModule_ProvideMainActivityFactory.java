/*
 * Returns the MainActivity stored in MainActivityModule through the Factory interface;
 * DaggerMainActivityComponent caches it and passes it on to the presenter factory.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.activity.MainActivity;

import dagger.internal.Factory;

public final class MainActivityModule_ProvideMainActivityFactory implements Factory<MainActivity> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideMainActivityFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainActivity get() {
    MainActivity provided = module.provideMainActivity();
    // A module built with a null activity fails here on first request, not at construction.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainActivity> create(MainActivityModule module) {
    return new MainActivityModule_ProvideMainActivityFactory(module);
  }
}
