/*
 * Binds Product data to grid cells showing image, title, current price, a struck-through original
 * price and a cart button, with no sales count. The constructor passes the list and the
 * grid_item_product layout to ItemAdapter. The ViewHolder gets its views through ButterKnife.bind
 * and its content through bindData; HomeProductAdapter also uses this holder for every item after
 * the first.
 */
package com.nortedex.qht.Adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nortedex.qht.Adapter.common.ItemAdapter;
import com.nortedex.qht.Adapter.common.ItemViewHolder;
import com.nortedex.qht.R;
import com.nortedex.qht.model.Product;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.view.NetworkImageView;

import java.math.RoundingMode;
import java.util.List;

public class ProductAdapter extends ItemAdapter<ProductAdapter.ViewHolder, Product> {

    public ProductAdapter(List<Product> dataList) {
        super(dataList, R.layout.grid_item_product);
    }

    public static class ViewHolder extends ItemViewHolder<Product> {
        @Bind(R.id.image)
        NetworkImageView mImage;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.promotion_price)
        TextView promotionPrice;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.shopping_cart)
        ImageView mShoppingCart;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Product product) {
            mImage.setImageUrl(product.getPicUrl(), NetworkImageView.ImageType.SMALL_IMG);
            title.setText(product.getTitle());
            // Falls back to the regular price when there is no promotion price, so at least one of
            // the two must be non-null. setScale(2, HALF_UP) pads or rounds to two decimals, e.g.
            // 5 shows as ￥5.00 and 4.995 as ￥5.00.
            if (product.getPromotionPrice() != null) {
                promotionPrice.setText("￥" + product.getPromotionPrice().setScale(2, RoundingMode.HALF_UP).toString());
            } else {
                promotionPrice.setText("￥" + product.getPrice().setScale(2, RoundingMode.HALF_UP).toString());
            }
            // Leaves the original price empty when either price is missing or both are equal in
            // value, e.g. 5 and 5.00; otherwise it shows the price rounded to two decimals with
            // strike-through.
            if (product.getPrice() == null
                    || product.getPromotionPrice() == null
                    || product.getPrice().compareTo(product.getPromotionPrice()) == 0) {
                price.setText("");
            } else {
                price.setText("￥" + product.getPrice().setScale(2, RoundingMode.HALF_UP).toString());
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            mShoppingCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casting the context to Activity requires the grid to be hosted by an
                    // Activity. The click uses the product captured when this cell was last bound.
                    BCUtil.addTaoKeItem2Cart((Activity) v.getContext(), product.getTitle(), product.getOpenIid());
                }
            });
        }
    }
}
