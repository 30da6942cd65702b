/*
 * Horizontally scrolling menu that keeps all items in one LinearLayout row. initMenu fills the
 * row, tags each view with its index and gives every view one shared click listener. A click moves
 * the selected state and reports the index. onLayout and setCurrentItem scroll so that the
 * selected view is fully visible. showPrevious and showNext scroll by a quarter of the width.
 */
package com.nortedex.qht.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 带滑动效果的菜单
 */
public class SlideView extends HorizontalScrollView {
	
	/**
	 * Views added straight to this row get no index tag or click listener; only initMenu sets
	 * those.
	 */
	public LinearLayout getContentView(){
		return mSlideContent;
	}
	
	/**
	 * The one selected menu view. initMenu, a click and setCurrentItem set it, and onLayout reads
	 * it.
	 */
	private View curView;
	private OnMenuChangeListener mOnMenuChangeListener;
	/**
	 * The index comes from the tag that initMenu set. The old view is deselected before the new
	 * one is selected, so at most one item is shown as selected.
	 */
	private View.OnClickListener menuOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View clickedView) {
			int position = (Integer) clickedView.getTag();
			curView.setSelected(false);
			curView = clickedView;
			curView.setSelected(true);
			if(mOnMenuChangeListener != null){
				mOnMenuChangeListener.onMenuSelected(position);
			}
		}
	};
	
	private LinearLayout mSlideContent;

	
	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The other constructors delegate here, so every instance gets this row as its single
		// scroll child. WRAP_CONTENT width lets the row grow wider than the view, which makes it
		// scroll.
		mSlideContent = new LinearLayout(getContext());
		addView(mSlideContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public SlideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	

	public SlideView(Context context) {
		this(context,null,0);
	}
	
	public void initMenu(View[] menuViews){
		// Clearing first means that a second call replaces the menu instead of adding to it, so
		// tags 0..n-1 keep matching child indices.
		int count = mSlideContent.getChildCount();
		if(count > 0){
			mSlideContent.removeAllViews();
		}
		for (int i = 0; i < menuViews.length; i++) {
			menuViews[i].setTag(i);
			menuViews[i].setOnClickListener(menuOnClickListener);
			mSlideContent.addView(menuViews[i]);
			// With an empty array, curView keeps whatever it pointed to before.
			if(i == 0){
				//默认选中第一个菜单
				curView = menuViews[i];
				curView.setSelected(true);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(curView != null){
			//如果当前选中左边是否已经越过的滚动容器容器
			if(getScrollX() > curView.getLeft()){
				this.scrollTo(curView.getLeft(), 0);
			}else if(curView.getRight() - getWidth() > getScrollX()){
				this.scrollTo(curView.getRight() - getWidth(), 0);
			}
		}
	}
	
	/**
	 * 设置当前选中项
	 * @param position
	 */
	public void setCurrentItem(int position){
		// A negative position only deselects; curView still points at the old view, so onLayout
		// keeps scrolling it into view.
		if(curView != null){
			curView.setSelected(false);
		}
		if(position >= 0){
			curView = mSlideContent.getChildAt(position);
			//使选中项所在位置总是显示为还没有越过滚动容器容器
			if(getScrollX() > curView.getLeft()){
				this.scrollTo(curView.getLeft(), 0);
			}else if(curView.getRight() - getWidth() > getScrollX()){
				this.scrollTo(curView.getRight() - getWidth(), 0);
			}
			curView.setSelected(true);
			
		}
	}
	
	
	/**
	 * 显示上一项
	 */
	public void showPrevious() {
		// Moves by a quarter of the view width, for example 200 px when the width is 800.
		scrollTo(getScrollX() - (getWidth() / 4), 0);
	}
	
	/**
	 * 显示下一项
	 */
	public void showNext() {
		scrollTo(getScrollX() + (getWidth() / 4), 0);
	}
	
	public static interface OnMenuChangeListener{
		void onMenuSelected(int position);
	}
	
	public void setOnMenuChangeListener(OnMenuChangeListener l){
		mOnMenuChangeListener = l;
	}
}
