package com.nortedex.qht.dialog;

/**
 * One cell of the category popup: a category's id, type and name.
 */
public class SelectItem {
    private int id;
    private int type;
    private String name;

    public SelectItem(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
