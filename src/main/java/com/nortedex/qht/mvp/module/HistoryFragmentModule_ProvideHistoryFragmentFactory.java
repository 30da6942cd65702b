/*
 * Supplies HistoryFragment from HistoryFragmentModule through the Factory interface, so a
 * component can wrap it in a caching provider or call it directly.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.HistoryFragment;

import dagger.internal.Factory;

public final class HistoryFragmentModule_ProvideHistoryFragmentFactory implements Factory<HistoryFragment> {
  private final HistoryFragmentModule module;

  public HistoryFragmentModule_ProvideHistoryFragmentFactory(HistoryFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HistoryFragment get() {
    // The module is consulted on every call; without an outside cache, repeated gets return
    // whatever it hands back each time.
    HistoryFragment provided = module.provideHistoryFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HistoryFragment> create(HistoryFragmentModule module) {
    return new HistoryFragmentModule_ProvideHistoryFragmentFactory(module);
  }
}
