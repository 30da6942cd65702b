/*
 * Category with id, type, name and a hot flag that can travel by Parcel or by Java serialization
 * and converts into a SlideMenu item.
 */
package com.nortedex.qht.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortedex.qht.view.SlideMenu;

import java.io.Serializable;

/**
 * 商品类目，type为0或1
 */
public class Category implements Parcelable, Serializable {
    private int id;
    private int type;
    private String name;
    private boolean hot;

    public SlideMenu.ItemMenu getItemMenu() {
        return SlideMenu.newItem(id, type, name, hot);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        // hot travels as a byte, 1 for true and 0 for false; on reading, any nonzero byte counts
        // as true.
        dest.writeByte((byte) (hot ? 1 : 0));
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            // Fields are read in the exact order writeToParcel wrote them; changing one side
            // without the other shifts every later field.
            Category category = new Category();
            category.id = source.readInt();
            category.type = source.readInt();
            category.name = source.readString();
            category.hot = source.readByte() != 0;
            return category;
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
