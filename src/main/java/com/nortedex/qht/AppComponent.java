/*
 * Dagger component, singleton-scoped and built from AppModule and ApiServiceModule, that exposes
 * the Application and the ApiService from that module graph.
 */
package com.nortedex.qht;

import android.app.Application;

import com.nortedex.qht.data.api.ApiService;
import com.nortedex.qht.data.api.ApiServiceModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = { AppModule.class, ApiServiceModule.class})
@Singleton
public interface AppComponent {
    Application getApplication();
    ApiService getApiService();
}
