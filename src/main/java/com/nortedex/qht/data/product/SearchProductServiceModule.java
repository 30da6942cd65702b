/*
 * Dagger module that provides SearchProductRequest, unscoped, so each injection point gets its own
 * new instance.
 */
package com.nortedex.qht.data.product;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchProductServiceModule {

    @Provides
    public SearchProductRequest provideSearchProductRequest() {
        return new SearchProductRequest();
    }
}
