/*
 * Declares a fragment-scoped component depending on AppComponent, with HistoryFragmentModule as
 * its only module. It injects a HistoryFragment and exposes that graph's HistoryFragmentPresenter
 * through presenter().
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.fragment.FragmentScope;
import com.nortedex.qht.fragment.HistoryFragment;
import com.nortedex.qht.mvp.module.HistoryFragmentModule;
import com.nortedex.qht.mvp.presenter.HistoryFragmentPresenter;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = HistoryFragmentModule.class)
public interface HistoryFragmentComponent {
    HistoryFragment inject(HistoryFragment historyFragment);

    HistoryFragmentPresenter presenter();
}
