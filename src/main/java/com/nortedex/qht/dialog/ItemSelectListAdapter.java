/*
 * Grid adapter that keeps an in-memory list of SelectItem cells, inflating one text cell per item
 * and hiding the padding entries. putData appends, so replacing the shown set takes clearData
 * followed by putData.
 */
package com.nortedex.qht.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortedex.qht.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the category popup, each showing an item's name.
 */
public class ItemSelectListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<SelectItem> mItems = new ArrayList<>();

    public ItemSelectListAdapter(Activity activity) {
        mActivity = activity;
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list makes addAll throw NullPointerException before any change is announced.
     */
    public void putData(List<SelectItem> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SelectItem getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay stable when the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip inflation, which is why visibility is reset on every bind below: a
        // reused hidden padding cell would otherwise stay invisible, and INVISIBLE keeps the
        // cell's grid space.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.grid_item_select, parent, false);
        }
        SelectItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        // Padding cells (id -1) only fill up the last row.
        convertView.setVisibility(item.getId() == -1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
