/*
 * Dagger module that holds the Application given to its constructor and offers it as a singleton
 * binding to the components that include it.
 */
package com.nortedex.qht;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }
}
