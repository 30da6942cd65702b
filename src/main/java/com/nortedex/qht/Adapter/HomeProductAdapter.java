/*
 * Shows a product list whose first item uses the full-width list layout with the explosion view
 * made visible, while every other item uses the grid layout. Both kinds of holder are
 * ItemViewHolder<Product>, so binding just hands the product to the holder.
 */
package com.nortedex.qht.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortedex.qht.Adapter.common.ItemViewHolder;
import com.nortedex.qht.R;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class HomeProductAdapter extends BaseRecyclerAdapter<ItemViewHolder<Product>, Product> {
    private List<Product> mDataList;

    public HomeProductAdapter(List<Product> dataList) {
        super(dataList);
    }

    @Override
    public ItemViewHolder<Product> createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        ItemViewHolder<Product> holder;
        // View type 1 comes only from position 0 in getItemViewType; any other type falls through
        // to the grid holder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.list_item_product, parent, false);
            view.findViewById(R.id.explosion).setVisibility(View.VISIBLE);
            holder = new ListProductAdapter.ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.grid_item_product, parent, false);
            holder = new ProductAdapter.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<Product> holder, int position, Product data) {
        holder.bindData(data);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }
}
