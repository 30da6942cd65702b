/*
 * Dagger module that provides ProductRequest; being unscoped, each injection gets a new instance.
 */
package com.nortedex.qht.data.product;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductServiceModule {

    @Provides
    public ProductRequest provideProductRequest() {
        return new ProductRequest();
    }
}
