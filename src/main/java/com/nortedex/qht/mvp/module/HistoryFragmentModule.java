/*
 * Dagger module that binds the HistoryFragment passed to its constructor and derives a
 * HistoryFragmentPresenter from the fragment the graph resolves. Both provides methods are
 * FragmentScope-annotated, so one fragment-scoped component shares one of each.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.HistoryFragment;
import com.nortedex.qht.mvp.presenter.HistoryFragmentPresenter;

import dagger.Provides;

@dagger.Module
public class HistoryFragmentModule {

    private HistoryFragment historyFragment;

    public HistoryFragmentModule(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Provides
    @FragmentScope
    HistoryFragment provideHistoryFragment(){
        return historyFragment;
    }

    @Provides
    @FragmentScope
    HistoryFragmentPresenter provideHistoryFragmentPresenter(HistoryFragment historyFragment){
        return new HistoryFragmentPresenter(historyFragment);
    }

}
