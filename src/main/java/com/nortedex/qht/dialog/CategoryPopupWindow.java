/*
 * Full-screen popup that shows menu items in a grid. Picking a real item reports it to the item
 * listener and closes the popup. init builds the view once from the constructor, so setItemList
 * can fill the adapter at any time after construction. The lifecycle listener hears each
 * showAsDropDown and each dismiss, whether the close comes from the close button, the backdrop, an
 * item pick or the caller.
 */
package com.nortedex.qht.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.nortedex.qht.R;
import com.nortedex.qht.view.SlideMenu;

import java.util.ArrayList;
import java.util.List;

public class CategoryPopupWindow extends PopupWindow {

    private Activity mActivity;
    private GridView mGridView;
    private ItemSelectListAdapter mListAdapter;
    private ImageButton mClose;

    private IOnItemClickListener mOnItemClickListener;
    private IOnLifeCycleListener mOnLifeCycleListener;

    public CategoryPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;

        init();
    }

    /**
     * 列表项单击事件监听
     * @param onItemClickListener
     */
    public void setOnItemClickListener(IOnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 该对象生命周期监听
     * @param onLifeCycleListener
     */
    public void setOnLifeCycleListener(IOnLifeCycleListener onLifeCycleListener){
        this.mOnLifeCycleListener = onLifeCycleListener;
    }

    /**
     * Converts each menu entry to a SelectItem carrying its id, type and name, then replaces the
     * adapter's contents.
     */
    public void setItemList(List<SlideMenu.ItemMenu> list) {
        List<SelectItem> itemList = new ArrayList<SelectItem>();
        // An empty list leaves the current items in place, because the adapter is cleared only
        // inside this branch.
        if (!list.isEmpty()) {
            mListAdapter.clearData();
            for (SlideMenu.ItemMenu im : list) {
                itemList.add(new SelectItem(im.getId(), im.getType(), im.getName()));
            }
            // 补齐空项，使每行都有3项
            int rem = itemList.size() % 3;
            if (rem > 0) {
                for (int i = 0; i < 3 - rem; i++) {
                    // Blank cells use id -1, which the click handler ignores, so they only fill
                    // out the last row.
                    itemList.add(new SelectItem(-1, -1, ""));
                }
            }
            mListAdapter.putData(itemList);
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View contentView = inflater.inflate(R.layout.dialog_category_gridview, null);
        mGridView = (GridView) contentView.findViewById(R.id.gridview);
        mClose = (ImageButton) contentView.findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mListAdapter = new ItemSelectListAdapter(mActivity);

        // Tapping the backdrop outside the grid closes the popup the same way the close button
        // does.
        View bg = contentView.findViewById(R.id.bg);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mGridView.setAdapter(mListAdapter);
        // Width and height below fill the parent, so the translucent background covers the whole
        // screen behind the grid.
        this.setContentView(contentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener check sits inside this branch, so with no item listener set, taps
                // do nothing and the popup stays open.
                if (position >= 0) {
                    SelectItem categoryItem = (SelectItem) mListAdapter.getItem(position);

                    if (categoryItem != null && mOnItemClickListener != null) {
                        // A blank cell is ignored, so the popup stays open when one is tapped.
                        if( categoryItem.getId() != -1){
                            mOnItemClickListener.onItemClick(categoryItem);
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * The close button, backdrop and item picks all go through this override, so onDismiss fires
     * before the window is removed.
     */
    @Override
    public void dismiss() {
        if(mOnLifeCycleListener != null){
            mOnLifeCycleListener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * Only this one-argument show method notifies the lifecycle listener; other show methods
     * inherited from PopupWindow skip it.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if(mOnLifeCycleListener != null){
            mOnLifeCycleListener.onShowAsDropDown();
        }
        super.showAsDropDown(anchor);
    }

    public interface IOnItemClickListener {

        abstract public void onItemClick(SelectItem categoryItem);

    }

    public interface IOnLifeCycleListener{

        public void onShowAsDropDown();

        public void onDismiss();
    }



}
