/*
 * Dagger module that provides HomeProductRequest, unscoped, so each injection point gets its own
 * new instance.
 */
package com.nortedex.qht.data.product;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeProductServiceModule {

    @Provides
    public HomeProductRequest provideHomeProductRequest() {
        return new HomeProductRequest();
    }
}
