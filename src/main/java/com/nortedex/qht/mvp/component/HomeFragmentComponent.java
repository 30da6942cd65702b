/*
 * Declares a fragment-scoped component depending on AppComponent that combines HomeFragmentModule
 * with the banner and home product service modules. From that one graph, a HomeFragment can be
 * injected and its HomeFragmentPresenter obtained.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.banner.BannerServiceModule;
import com.nortedex.qht.data.product.HomeProductServiceModule;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.mvp.module.HomeFragmentModule;
import com.nortedex.qht.mvp.presenter.HomeFragmentPresenter;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {
        HomeFragmentModule.class, BannerServiceModule.class, HomeProductServiceModule.class})
public interface HomeFragmentComponent {
    HomeFragment inject(HomeFragment mHomeFragment);

    HomeFragmentPresenter presenter();
}
