/*
 * Abstract Fragment that logs each lifecycle callback with the concrete class name and otherwise
 * defers to Fragment, so subclasses get a trace from attach through detach and finalization.
 */
package com.nortedex.qht.fragment.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortedex.qht.util.LogUtil;

public abstract class TestFragment extends Fragment {
  public TestFragment() {
  }

  @Override public void onAttach(Context context) {
    LogUtil.d(getClass().getName() + " **** onAttach...");
    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    LogUtil.d(getClass().getName() + " **** onCreate...");
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    LogUtil.d(getClass().getName() + " **** onCreateView...");
    // A plain Fragment returns null here, so a subclass that needs a view must override this
    // method.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    // Logged after super here, while the other callbacks log before calling super.
    super.onActivityCreated(savedInstanceState);
    LogUtil.d(getClass().getName() + " **** onActivityCreated...");
  }

  @Override public void onStart() {
    LogUtil.d(getClass().getName() + " **** onStart...");
    super.onStart();
  }

  @Override public void onResume() {
    LogUtil.d(getClass().getName() + " **** onResume...");
    super.onResume();
  }

  @Override public void onPause() {
    LogUtil.d(getClass().getName() + " **** onPause...");
    super.onPause();
  }

  @Override public void onStop() {
    LogUtil.d(getClass().getName() + " **** onStop...");
    super.onStop();
  }

  @Override public void onDestroyView() {
    LogUtil.d(getClass().getName() + " **** onDestroyView...");
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    LogUtil.d(getClass().getName() + " **** onDestroy...");
    super.onDestroy();
  }

  @Override public void onDetach() {
    LogUtil.d(getClass().getName() + " **** onDetach...");
    super.onDetach();
  }

  @Override protected void finalize() throws Throwable {
    // Runs only if and when the garbage collector finalizes the instance, so this line shows when
    // instances are collected.
    LogUtil.d(getClass().getName() + " **** finalize...");
    super.finalize();
  }
}
