/*
 * Attaches the five views of a grid product item to a ProductAdapter.ViewHolder by id and releases
 * them. bind fetches each view with findRequiredView, which reports the quoted field name if the
 * view is absent, and casts it to the field type. unbind nulls the same fields. Unlike the list
 * binder, this holder has no volume view.
 */
package com.nortedex.qht.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortedex.qht.R;
import com.nortedex.qht.view.NetworkImageView;

public class ProductAdapter$ViewHolder$$ViewBinder<T extends ProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.title = null;
    target.promotionPrice = null;
    target.price = null;
    target.mShoppingCart = null;
  }
}
