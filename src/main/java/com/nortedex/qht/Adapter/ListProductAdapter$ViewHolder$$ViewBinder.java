/*
 * Attaches the six views of a list product item to a ListProductAdapter.ViewHolder by id, then
 * detaches them. bind looks up each view with findRequiredView, which fails with the quoted field
 * name when the view is missing, and casts it to the field's type. unbind sets the same six fields
 * back to null so the holder no longer refers to the views. The ids and fields must match the
 * @Bind annotations in ListProductAdapter.ViewHolder.
 */
package com.nortedex.qht.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortedex.qht.R;
import com.nortedex.qht.view.NetworkImageView;

public class ListProductAdapter$ViewHolder$$ViewBinder<T extends ListProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.promotion_price, "field 'promotionPrice'");
    target.promotionPrice = finder.castView(view, R.id.promotion_price, "field 'promotionPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.shopping_cart, "field 'mShoppingCart'");
    target.mShoppingCart = finder.castView(view, R.id.shopping_cart, "field 'mShoppingCart'");
    view = finder.findRequiredView(source, R.id.volume, "field 'mVolume'");
    target.mVolume = finder.castView(view, R.id.volume, "field 'mVolume'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.title = null;
    target.promotionPrice = null;
    target.price = null;
    target.mShoppingCart = null;
    target.mVolume = null;
  }
}
