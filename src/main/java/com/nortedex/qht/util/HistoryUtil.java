/*
 * putProduct reads the stored list, drops every entry with the same openIid, puts the product
 * first and writes the whole list back. Both methods lock on the class, so two puts in this
 * process can't interleave.
 */
package com.nortedex.qht.util;

import android.content.Context;

import com.nortedex.qht.model.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Products the user opened, newest first, one entry per product, kept in ACache.
 */
public class HistoryUtil {
    private static final String KEY = "history_product";

    public static synchronized void putProduct(Context context, Product product) {
        ArrayList<Product> list = new ArrayList<>(getProductList(context));
        for (Iterator<Product> it = list.iterator(); it.hasNext(); ) {
            String openIid = it.next().getOpenIid();
            // Entries without an openIid stay, and a product whose openIid is null matches none.
            if (openIid != null && openIid.equals(product.getOpenIid())) {
                it.remove();
            }
        }
        list.add(0, product);
        ACache.get(context).put(KEY, list);
    }

    @SuppressWarnings("unchecked")
    public static synchronized List<Product> getProductList(Context context) {
        Object list = ACache.get(context).getAsObject(KEY);
        // Anything other than an ArrayList under the key, including null when nothing is stored,
        // gives an empty list.
        return list instanceof ArrayList ? (ArrayList<Product>) list : new ArrayList<Product>();
    }
}
