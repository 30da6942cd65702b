/*
 * Loads one page of home-screen products, given a page index and size, and sends the PageResults
 * to the callback inherited from NetRequest.
 */
package com.nortedex.qht.data.product;

import com.nortedex.qht.data.request.NetRequest;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;

/**
 * 获取首页商品请求
 */
public class HomeProductRequest extends NetRequest<PageResults<Product>> {

    public void request(int pageIndex, int pageSize) {
        apiService.getHomeProducts(pageIndex, pageSize, mCallback);
    }

}
