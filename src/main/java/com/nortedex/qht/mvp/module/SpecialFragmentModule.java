/*
 * Dagger module that keeps the SpecialFragment passed in and binds it, and constructs a
 * SpecialFragmentPresenter from the graph's fragment. Both provides methods are FragmentScope, so
 * a scoped component reuses each instance.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.SpecialFragment;
import com.nortedex.qht.mvp.presenter.SpecialFragmentPresenter;

import dagger.Provides;

@dagger.Module
public class SpecialFragmentModule {

    private SpecialFragment specialFragment;

    public SpecialFragmentModule(SpecialFragment specialFragment) {
        this.specialFragment = specialFragment;
    }

    @Provides
    @FragmentScope
    SpecialFragment provideSpecialFragment(){
        return specialFragment;
    }

    @Provides
    @FragmentScope
    SpecialFragmentPresenter provideSpecialFragmentPresenter(SpecialFragment specialFragment){
        return new SpecialFragmentPresenter(specialFragment);
    }

}
