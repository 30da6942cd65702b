/*
 * Application subclass that on startup records the installed version into GlobalConstant,
 * initialises the image loader and then builds the app-wide dependency component. Other code
 * reaches it through get(context) and getAppComponent.
 */
package com.nortedex.qht;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nortedex.qht.data.api.ApiServiceModule;
import com.nortedex.qht.util.GlobalConstant;
import com.nortedex.qht.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class QhtApplication extends Application {

    private AppComponent appComponent;

    /**
     * Casts the application context, so it throws ClassCastException if the manifest's application
     * class is not this one.
     */
    public static QhtApplication get(Context context) {
        return (QhtApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            GlobalConstant.versionCode = info.versionCode;
            GlobalConstant.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup only logs, and GlobalConstant keeps whatever version values it held
            // before.
            LogUtil.e("package info not found");
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .apiServiceModule(new ApiServiceModule())
                .build();
    }

    /**
     * Returns null until onCreate has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
