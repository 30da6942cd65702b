/*
 * Serializable carousel entry exposing title, image URL, action code and params string through
 * getters only.
 */
package com.nortedex.qht.view;

import java.io.Serializable;

/**
 * 轮播项。action 1：params为商品openIid；2、3：params为类目id（类目type分别为0、1）
 */
public class Banner implements Serializable {
    private String title;
    private String imageUrl;
    private int action;
    private String params;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }
}
