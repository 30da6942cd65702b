/*
 * Fragment-scoped Dagger component for the category screen: it depends on AppComponent, combines
 * CategoryFragmentModule and ProductServiceModule, exposes the scoped presenter and fills the
 * fields of a CategoryFragment, returning that same fragment.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.data.product.ProductServiceModule;
import com.nortedex.qht.fragment.CategoryFragment;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.mvp.module.CategoryFragmentModule;
import com.nortedex.qht.mvp.presenter.CategoryFragmentPresenter;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {CategoryFragmentModule.class, ProductServiceModule.class})
public interface CategoryFragmentComponent {

    CategoryFragmentPresenter presenter();

    CategoryFragment inject(CategoryFragment fragment);
}
