/*
 * Declares a fragment-scoped component that depends on AppComponent and takes bindings from
 * FindFragmentModule, CategoryServiceModule and ProductServiceModule. Through it, inject fills a
 * FindFragment's members and presenter exposes the FindFragmentPresenter from that same graph.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.product.CategoryServiceModule;
import com.nortedex.qht.data.product.ProductServiceModule;
import com.nortedex.qht.fragment.FindFragment;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.mvp.module.FindFragmentModule;
import com.nortedex.qht.mvp.presenter.FindFragmentPresenter;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {FindFragmentModule.class, CategoryServiceModule.class,
        ProductServiceModule.class})
public interface FindFragmentComponent {
    FindFragment inject(FindFragment mFindFragment);

    FindFragmentPresenter presenter();
}
