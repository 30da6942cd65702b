/*
 * Searches products by keyword one page at a time, forwarding the index, size and keyword to
 * getSearchProducts and the PageResults to the inherited callback.
 */
package com.nortedex.qht.data.product;

import com.nortedex.qht.data.request.NetRequest;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;

/**
 * 搜索商品请求
 */
public class SearchProductRequest extends NetRequest<PageResults<Product>> {

    public void request(int pageIndex, int pageSize, String keyword) {
        apiService.getSearchProducts(pageIndex, pageSize, keyword, mCallback);
    }

}
