/*
 * Adapts SpecialFragmentModule to Dagger's Factory interface. Each get call asks the module for a
 * SpecialFragment and hands back whatever it gives; a null result throws NullPointerException
 * instead.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.SpecialFragment;

import dagger.internal.Factory;

public final class SpecialFragmentModule_ProvideSpecialFragmentFactory implements Factory<SpecialFragment> {
  private final SpecialFragmentModule module;

  public SpecialFragmentModule_ProvideSpecialFragmentFactory(SpecialFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SpecialFragment get() {
    SpecialFragment provided = module.provideSpecialFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor; the module is held for the factory's whole life.
   */
  public static Factory<SpecialFragment> create(SpecialFragmentModule module) {
    return new SpecialFragmentModule_ProvideSpecialFragmentFactory(module);
  }
}
