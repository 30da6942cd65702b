/*
 * Dagger module that provides SpecialProductRequest, unscoped, so each injection point gets its
 * own new instance.
 */
package com.nortedex.qht.data.product;

import dagger.Module;
import dagger.Provides;

@Module
public class SpecialProductServiceModule {

    @Provides
    public SpecialProductRequest provideSpecialProductRequest() {
        return new SpecialProductRequest();
    }
}
