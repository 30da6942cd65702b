/*
 * Serializable product with an id, title, picture URL, a volume count and two prices. The prices
 * are BigDecimal, which keeps decimal amounts exact where binary floating point would round them.
 */
package com.nortedex.qht.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品
 */
public class Product implements Serializable {
    private String openIid;
    private String title;
    private String picUrl;
    private BigDecimal price;
    private BigDecimal promotionPrice;
    private int volume;

    public String getOpenIid() {
        return openIid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public int getVolume() {
        return volume;
    }
}
