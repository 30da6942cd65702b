/*
 * Binds Product data to list-layout rows: image, title, current price, a struck-through original
 * price, units sold and a cart button. The adapter only passes the data list and the
 * list_item_product layout to ItemAdapter. The work is in ViewHolder, whose fields are filled from
 * that layout by ButterKnife.bind and given content in bindData.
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

public class ListProductAdapter extends ItemAdapter<ListProductAdapter.ViewHolder, Product> {

    public ListProductAdapter(List<Product> dataList) {
        super(dataList, R.layout.list_item_product);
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
        @Bind(R.id.volume)
        TextView mVolume;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before bindData, since it fills the annotated fields that bindData reads.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Product product) {
            mImage.setImageUrl(product.getPicUrl(), NetworkImageView.ImageType.SMALL_IMG);
            title.setText(product.getTitle());
            // Falls back to the regular price when there is no promotion price, so at least one of
            // the two must be non-null. setScale(2, HALF_UP) pads or rounds to two decimals, e.g.
            // 9.9 shows as ￥9.90 and 9.995 as ￥10.00.
            if (product.getPromotionPrice() != null) {
                promotionPrice.setText("￥" + product.getPromotionPrice().setScale(2, RoundingMode.HALF_UP).toString());
            } else {
                promotionPrice.setText("￥" + product.getPrice().setScale(2, RoundingMode.HALF_UP).toString());
            }
            // The original price is shown only when both prices exist and differ in value;
            // compareTo ignores scale, so 10.0 and 10.00 count as equal and the field is left
            // empty.
            if (product.getPrice() == null
                    || product.getPromotionPrice() == null
                    || product.getPrice().compareTo(product.getPromotionPrice()) == 0) {
                price.setText("");
            } else {
                price.setText("￥" + product.getPrice().setScale(2, RoundingMode.HALF_UP).toString());
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Shows the volume as 已售 (sold) followed by the count and 件, e.g. 已售12件 for a volume
            // of 12.
            mVolume.setText("已售" + product.getVolume() + "件");
            mShoppingCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's context is cast to Activity, so the list must be shown inside an
                    // Activity. The listener captures this row's product and is replaced on each
                    // rebind.
                    BCUtil.addTaoKeItem2Cart((Activity) v.getContext(), product.getTitle(), product.getOpenIid());
                }
            });
        }
    }
}
