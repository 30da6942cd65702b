/*
 * Dagger module holding one FindFragment from its constructor and binding it for the graph, plus a
 * FindFragmentPresenter built from the graph's fragment. Both bindings are FragmentScope.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.FindFragment;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.mvp.presenter.FindFragmentPresenter;

import dagger.Provides;

@dagger.Module
public class FindFragmentModule {

    private FindFragment findFragment;

    public FindFragmentModule(FindFragment findFragment) {
        this.findFragment = findFragment;
    }

    @Provides
    @FragmentScope
    FindFragment provideFindFragment(){
        return findFragment;
    }

    @Provides
    @FragmentScope
    FindFragmentPresenter provideFindFragmentPresenter(FindFragment findFragment){
        return new FindFragmentPresenter(findFragment);
    }
}
