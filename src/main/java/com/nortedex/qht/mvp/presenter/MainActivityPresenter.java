/*
 * Keeps a reference to the main activity; showUserName has an empty body, so calling it has no
 * effect.
 */
package com.nortedex.qht.mvp.presenter;

import com.nortedex.qht.activity.MainActivity;

public class MainActivityPresenter {
    private MainActivity mainActivity;

    public MainActivityPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void showUserName(){

    }
}
