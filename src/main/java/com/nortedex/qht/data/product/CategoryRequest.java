/*
 * Fetches the category list through the inherited apiService and passes the result to the
 * inherited mCallback.
 */
package com.nortedex.qht.data.product;

import com.nortedex.qht.data.request.NetRequest;
import com.nortedex.qht.model.Category;

import java.util.List;

/**
 * 获取类目请求
 */
public class CategoryRequest extends NetRequest<List<Category>> {

    public void request() {
        apiService.getCategorys2(mCallback);
    }

}
