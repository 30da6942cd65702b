/*
 * Dagger module that exposes the HomeFragment handed to its constructor and creates a
 * HomeFragmentPresenter wrapping the graph's fragment, both bound in FragmentScope.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.HomeFragment;
import com.nortedex.qht.mvp.presenter.HomeFragmentPresenter;

import dagger.Provides;

@dagger.Module
public class HomeFragmentModule {

    private HomeFragment homeFragment;

    public HomeFragmentModule(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Provides
    @FragmentScope
    HomeFragment provideHomeFragment(){
        return homeFragment;
    }

    @Provides
    @FragmentScope
    HomeFragmentPresenter provideHomeFragmentPresenter(HomeFragment homeFragment){
        return new HomeFragmentPresenter(homeFragment);
    }

}
