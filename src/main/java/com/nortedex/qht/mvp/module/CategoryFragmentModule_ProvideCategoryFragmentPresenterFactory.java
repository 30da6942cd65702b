/*
 * Factory behind the CategoryFragmentPresenter binding. get() first resolves a CategoryFragment
 * through the injected provider, then hands it to the module's provide method. Each call therefore
 * builds a new presenter unless a scoping wrapper caches it.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.CategoryFragment;
import com.nortedex.qht.mvp.presenter.CategoryFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryFragmentModule_ProvideCategoryFragmentPresenterFactory implements Factory<CategoryFragmentPresenter> {
  private final CategoryFragmentModule module;

  private final Provider<CategoryFragment> categoryFragmentProvider;

  public CategoryFragmentModule_ProvideCategoryFragmentPresenterFactory(
      CategoryFragmentModule module, Provider<CategoryFragment> categoryFragmentProvider) {
    // These asserts run only when assertions are enabled; otherwise a null is stored and fails
    // later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert categoryFragmentProvider != null;
    this.categoryFragmentProvider = categoryFragmentProvider;
  }

  @Override
  public CategoryFragmentPresenter get() {
    CategoryFragmentPresenter provided =
        module.provideCategoryFragmentPresenter(categoryFragmentProvider.get());
    // The binding is not marked @Nullable, so a null result is rejected here and callers can rely
    // on a non-null presenter.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that wraps the same two arguments without further checks.
   */
  public static Factory<CategoryFragmentPresenter> create(
      CategoryFragmentModule module, Provider<CategoryFragment> categoryFragmentProvider) {
    return new CategoryFragmentModule_ProvideCategoryFragmentPresenterFactory(
        module, categoryFragmentProvider);
  }
}
