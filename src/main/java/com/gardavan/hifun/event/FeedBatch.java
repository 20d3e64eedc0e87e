/*
 * Holds one page of feed results: its page index, a cursor string and the item list, all of which
 * stay replaceable through setters.
 */
package com.gardavan.hifun.event;

import com.gardavan.hifun.model.BaseFeedData;

import java.util.List;

public class FeedBatch {
    private int pageIndex;
    private String cursor;
    private List<BaseFeedData> items;

    /**
     * Leaves items null until setItems is called, so getItems can return null for a batch built
     * this way.
     */
    public FeedBatch(int pageIndex, String cursor) {
        this.pageIndex = pageIndex;
        this.cursor = cursor;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getItems.
     */
    public FeedBatch(int pageIndex, String cursor, List<BaseFeedData> items) {
        this.pageIndex = pageIndex;
        this.cursor = cursor;
        this.items = items;
    }

    public List<BaseFeedData> getItems() {
        return items;
    }

    public void setItems(final List<BaseFeedData> items) {
        this.items = items;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(final String cursor) {
        this.cursor = cursor;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
