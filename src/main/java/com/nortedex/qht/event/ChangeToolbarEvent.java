/*
 * Carries toolbar settings for a fragment: a title, the owning fragment, callbacks keyed by int id
 * and a back handler. Setters return the same instance so callers can chain them after create. The
 * back-button flag has no setter of its own and follows whether a back listener is present.
 */
package com.nortedex.qht.event;

import android.util.SparseArray;

import com.nortedex.qht.fragment.common.BaseFragment;

public class ChangeToolbarEvent {

    private String title;
    private BaseFragment fragment;
    private boolean displayBack;
    /**
     * Keyed by an int id with one callback per id; stays null until setMenuCalls is called.
     */
    private SparseArray<OnMenuCreateCall> menuCalls;
    private OnBackListener onBackListener;

    public BaseFragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public ChangeToolbarEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public ChangeToolbarEvent setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public boolean isDisplayBack() {
        return displayBack;
    }

    public SparseArray<OnMenuCreateCall> getMenuCalls() {
        return menuCalls;
    }

    public ChangeToolbarEvent setMenuCalls(SparseArray<OnMenuCreateCall> menuCalls) {
        this.menuCalls = menuCalls;
        return this;
    }

    public OnBackListener getOnBackListener() {
        return onBackListener;
    }

    public ChangeToolbarEvent setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
        // Passing null clears the handler and hides back in the same step, so the flag and the
        // listener never disagree.
        this.displayBack = (onBackListener != null);
        return this;
    }

    public static ChangeToolbarEvent create(BaseFragment fragment) {
        return new ChangeToolbarEvent().setFragment(fragment);
    }

    public interface OnMenuCreateCall {
        void onMenuCreateCall(Object object);
    }

    public interface OnBackListener {
        void onBackListener(BaseFragment fragment);
    }

}
