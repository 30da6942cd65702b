/*
 * Dagger module for the search screen: it stores the SearchFragment given at construction, binds
 * it, and builds a SearchFragmentPresenter from the fragment the graph injects. Both bindings
 * share FragmentScope.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.SearchFragment;
import com.nortedex.qht.mvp.presenter.SearchFragmentPresenter;

import dagger.Provides;

@dagger.Module
public class SearchFragmentModule {

    private SearchFragment searchFragment;

    public SearchFragmentModule(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Provides
    @FragmentScope
    SearchFragment provideSearchFragment(){
        return searchFragment;
    }

    @Provides
    @FragmentScope
    SearchFragmentPresenter provideSearchFragmentPresenter(SearchFragment searchFragment){
        return new SearchFragmentPresenter(searchFragment);
    }

}
