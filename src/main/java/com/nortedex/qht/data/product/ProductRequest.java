/*
 * Loads one page of products filtered by category menu id, category type and area, all passed
 * straight to getProducts2, and delivers the PageResults to the callback inherited from
 * NetRequest.
 */
package com.nortedex.qht.data.product;

import com.nortedex.qht.data.request.NetRequest;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;

/**
 * 获取分类商品请求
 */
public class ProductRequest extends NetRequest<PageResults<Product>> {

    public void request(int pageIndex, int pageSize, int categoryMenuId, int categoryType, String area) {
        apiService.getProducts2(pageIndex, pageSize, categoryMenuId, categoryType, area, mCallback);

    }

}
