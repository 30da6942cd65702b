/*
 * Declares the fragment-scoped search component that DaggerSearchFragmentComponent implements. Its
 * builder demands SearchFragmentModule and AppComponent, and falls back to a default
 * SearchProductServiceModule when none is given.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.product.SearchProductServiceModule;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.SearchFragment;
import com.nortedex.qht.mvp.module.SearchFragmentModule;
import com.nortedex.qht.mvp.presenter.SearchFragmentPresenter;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {SearchFragmentModule.class, SearchProductServiceModule.class})
public interface SearchFragmentComponent {
    SearchFragment inject(SearchFragment mSearchFragment);

    SearchFragmentPresenter presenter();
}
