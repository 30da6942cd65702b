/*
 * One page of results of element type T, with the page's number, the total page count and the
 * total record count; it has no setters.
 */
package com.nortedex.qht.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果，pageNumber从1开始
 */
public class PageResults<T> implements Serializable {
    private int pageNumber;
    private int pageCount;
    private int recordCount;
    private List<T> data;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public List<T> getData() {
        return data;
    }
}
