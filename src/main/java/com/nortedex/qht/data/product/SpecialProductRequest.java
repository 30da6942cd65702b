/*
 * Loads one page of special products by page index and size, and sends the PageResults to the
 * callback inherited from NetRequest.
 */
package com.nortedex.qht.data.product;

import com.nortedex.qht.data.request.NetRequest;
import com.nortedex.qht.model.PageResults;
import com.nortedex.qht.model.Product;

public class SpecialProductRequest extends NetRequest<PageResults<Product>> {

    public void request(int pageIndex, int pageSize) {
        apiService.getSpecialProducts(pageIndex, pageSize, mCallback);
    }

}
