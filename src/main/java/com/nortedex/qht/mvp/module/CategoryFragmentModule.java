/*
 * Dagger module that keeps the CategoryFragment given to its constructor and exposes it to the
 * graph, then builds a CategoryFragmentPresenter around whichever fragment the graph supplies.
 * Both bindings carry FragmentScope, so a component of that scope reuses one instance of each.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.CategoryFragment;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.mvp.presenter.CategoryFragmentPresenter;

import dagger.Provides;

@dagger.Module
public class CategoryFragmentModule {

    private CategoryFragment categoryFragment;

    public CategoryFragmentModule(CategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Provides
    @FragmentScope
    CategoryFragment provideCategoryFragment(){
        return categoryFragment;
    }

    @Provides
    @FragmentScope
    CategoryFragmentPresenter provideCategoryFragmentPresenter(CategoryFragment categoryFragment){

        return new CategoryFragmentPresenter(categoryFragment);
    }

}
