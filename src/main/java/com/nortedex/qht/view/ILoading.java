/*
 * Contract for screens that show messages and progress, and load data.
 */
package com.nortedex.qht.view;

public interface ILoading {
    public void showMessage(String msg);

    public void showProgress();

    public void hideProgress();

    public void load();
}
