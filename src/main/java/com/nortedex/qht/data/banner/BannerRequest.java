/*
 * Fetches the banners of one type through the inherited apiService, delivering them to the
 * inherited mCallback.
 */
package com.nortedex.qht.data.banner;

import com.nortedex.qht.data.request.NetRequest;
import com.nortedex.qht.view.Banner;

import java.util.List;

/**
 * 获取banner请求
 */
public class BannerRequest extends NetRequest<List<Banner>> {

    public void request(int bannerType) {
        apiService.getBanners(bannerType, mCallback);
    }

}
