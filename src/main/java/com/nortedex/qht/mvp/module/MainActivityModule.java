/*
 * Per-activity module holding one MainActivity and building its presenter from the activity it is
 * given, with both bindings in activity scope.
 */
package com.nortedex.qht.mvp.module;

import com.nortedex.qht.activity.ActivityScope;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.mvp.presenter.MainActivityPresenter;

import dagger.Provides;

@dagger.Module
public class MainActivityModule {

    private MainActivity mainActivity;

    public MainActivityModule(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Provides
    @ActivityScope
    MainActivity provideMainActivity() {
        return mainActivity;
    }

    @Provides
    @ActivityScope
    MainActivityPresenter provideMainActivityPresenter(MainActivity mainActivity) {
        // Under DaggerMainActivityComponent this argument comes from provideMainActivity, so it is
        // the activity stored here.
        return new MainActivityPresenter(mainActivity);
    }
}
