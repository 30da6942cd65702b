/*
 * Dagger module that provides CategoryRequest; being unscoped, each injection gets a new instance.
 */
package com.nortedex.qht.data.product;

import dagger.Module;
import dagger.Provides;

@Module
public class CategoryServiceModule {

    @Provides
    public CategoryRequest provideCategoryRequest() {
        return new CategoryRequest();
    }
}
