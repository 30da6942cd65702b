/*
 * An abstract Service base that logs each lifecycle callback with the runtime class name, such as
 * DataService, and then defers to Service's own handling.
 */
package com.nortedex.qht.service;

import android.app.Service;
import android.content.Intent;

import com.nortedex.qht.util.LogUtil;

public abstract class TestService extends Service {
    @Override
    public void onCreate() {
        LogUtil.d(getClass().getName() + " **** onCreate...");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(getClass().getName() + " **** onStartCommand...");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(getClass().getName() + " **** onDestroy...");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d(getClass().getName() + " **** onUnBind...");
        // Service's default returns false, so onRebind below runs only for subclasses that return
        // true, as DataService does.
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.d(getClass().getName() + " **** onReBind...");
        super.onRebind(intent);
    }
}
