/*
 * Declares the fragment-scoped component that DaggerSpecialFragmentComponent implements. Its
 * builder demands SpecialFragmentModule and AppComponent and creates default banner and special
 * product service modules, so callers need supply only those two.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.banner.BannerServiceModule;
import com.nortedex.qht.data.product.SpecialProductServiceModule;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.SpecialFragment;
import com.nortedex.qht.mvp.module.SpecialFragmentModule;
import com.nortedex.qht.mvp.presenter.SpecialFragmentPresenter;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {SpecialFragmentModule.class, BannerServiceModule.class, SpecialProductServiceModule.class})
public interface SpecialFragmentComponent {
    SpecialFragment inject(SpecialFragment mSpecialFragment);

    SpecialFragmentPresenter presenter();
}
