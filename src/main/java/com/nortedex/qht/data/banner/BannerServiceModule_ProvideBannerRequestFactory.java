/*
 * Dagger Factory over BannerServiceModule.provideBannerRequest with no dependencies; every get
 * call invokes the module anew, so any sharing must come from a wrapping provider.
 */
package com.nortedex.qht.data.banner;

import dagger.internal.Factory;

public final class BannerServiceModule_ProvideBannerRequestFactory implements Factory<BannerRequest> {
  private final BannerServiceModule module;

  public BannerServiceModule_ProvideBannerRequestFactory(BannerServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BannerRequest get() {
    BannerRequest provided = module.provideBannerRequest();
    // A null request from the module becomes an immediate NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BannerRequest> create(BannerServiceModule module) {
    return new BannerServiceModule_ProvideBannerRequestFactory(module);
  }
}
