/*
 * Activity base that, right after the platform onCreate, passes the application-wide component to
 * setupActivityComponent, so a subclass calling super.onCreate first is injected before the rest
 * of its setup; subclasses must also provide login.
 */
package com.nortedex.qht.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.QhtApplication;

public abstract class BaseActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActivityComponent(QhtApplication.get(this).getAppComponent());
  }

  protected abstract void setupActivityComponent(AppComponent appComponent);

  public abstract void login();
}
