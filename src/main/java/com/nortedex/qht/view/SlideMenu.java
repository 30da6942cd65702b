/*
 * Builds a row of slidable menu titles from a list of ItemMenu entries, and hands selection and
 * change listening to the SlideView child found by id once inflation finishes. initMenu keeps the
 * list and inflates one title view per entry; later lookups by position, or by id and type, read
 * that same list. slideView is only set in onFinishInflate, so the menu must be inflated from XML
 * before initMenu or the listener and selection methods are used.
 */
package com.nortedex.qht.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortedex.qht.R;

import java.util.List;

/**
 * 头部左右滑动部件
 */
public class SlideMenu extends LinearLayout {

    /**
     * Kept so initMenu can get the layout inflater.
     */
    private Context mContext;
    private SlideView slideView;
    private List<ItemMenu> mItemMenuList;

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        slideView = (SlideView) findViewById(R.id.slide_view);
    }

    /**
     * 初始化
     *
     * @param itemMenuList 菜单项列表
     * @param itemResId    每页内容的资源文件
     */
    public void initMenu(List<ItemMenu> itemMenuList, int itemResId) {
        // The list is stored as given, without a copy, so getItemMenu and setCurrentItem see later
        // changes to it.
        this.mItemMenuList = itemMenuList;
        int pageSize = mItemMenuList.size();
        View[] menuViews = new View[pageSize];

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout slideContent = slideView.getContentView();
        for (int i = 0; i < menuViews.length; i++) {
            ItemMenu category = mItemMenuList.get(i);
            // The itemResId layout must contain a TextView with id title. slideContent supplies
            // layout parameters, but the view is not attached here.
            menuViews[i] = inflater.inflate(itemResId, slideContent, false);
            ((TextView) menuViews[i].findViewById(R.id.title)).setText(category.getName());
        }

        slideView.initMenu(menuViews);
    }

    /**
     * 设置监听菜单切换
     */
    public void setOnMenuChangeListener(SlideView.OnMenuChangeListener listener) {
        slideView.setOnMenuChangeListener(listener);
    }


    public void setItemByPosition(int position) {
        slideView.setCurrentItem(position);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public List<ItemMenu> getItemMenuList() {
        return mItemMenuList;
    }


    public ItemMenu getItemMenu(int selectItemPosition) {
        // Returns null when no list is set or when the index is at or past the list's size.
        return (mItemMenuList != null && selectItemPosition < mItemMenuList.size()) ?
                mItemMenuList.get(selectItemPosition) : null;
    }


    /**
     * Creates a new ItemMenu and fills all four of its fields.
     */
    public static ItemMenu newItem(int id, int type, String name, boolean hot) {
        ItemMenu itemMenu = new ItemMenu();
        itemMenu.setId(id);
        itemMenu.setType(type);
        itemMenu.setName(name);
        itemMenu.setHot(hot);
        return itemMenu;
    }

    /**
     * ItemMenu
     */
    public static class ItemMenu {
        private int id;
        private int type;
        private String name;
        private boolean hot;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isHot() {
            return hot;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }
    }

    /**
     * Picks the first entry that matches both id and type. If none matches, or no list is set,
     * position stays -1 and is still passed on to the SlideView.
     */
    public void setCurrentItem(int id, int type) {
        int position = -1;
        List<SlideMenu.ItemMenu> itemMenus = getItemMenuList();
        if (itemMenus != null) {
            for (int i = 0; i < itemMenus.size(); i++) {
                ItemMenu item = itemMenus.get(i);
                if (item.getId() == id && item.getType() == type) {
                    position = i;
                    break;
                }
            }
        }
        setItemByPosition(position);
    }
}
