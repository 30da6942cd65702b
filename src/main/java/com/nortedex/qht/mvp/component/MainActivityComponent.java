/*
 * Declares an activity-scoped component on top of AppComponent, with MainActivityModule as its one
 * module. It exposes the MainActivityPresenter and injects a MainActivity.
 */
package com.nortedex.qht.mvp.component;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.activity.ActivityScope;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.mvp.module.MainActivityModule;
import com.nortedex.qht.mvp.presenter.MainActivityPresenter;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = {MainActivityModule.class})
public interface MainActivityComponent {
    MainActivityPresenter presenter();

    MainActivity inject(MainActivity mainActivity);
}
