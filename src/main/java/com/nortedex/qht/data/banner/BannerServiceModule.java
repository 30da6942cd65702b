/*
 * Dagger module that provides BannerRequest; being unscoped, each injection gets a new instance.
 */
package com.nortedex.qht.data.banner;

import dagger.Module;
import dagger.Provides;

@Module
public class BannerServiceModule {

    @Provides
    public BannerRequest provideBannerRequest() {
        return new BannerRequest();
    }
}
