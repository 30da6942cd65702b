package com.nortedex.qht.view.banner;

/**
 * Callback receiving the clicked item's data together with its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T data,int position);
}
