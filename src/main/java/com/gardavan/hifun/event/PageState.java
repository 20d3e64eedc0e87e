/*
 * Tracks a page number and whether more pages remain, with a flag that marks an instance made by
 * the no-argument constructor.
 */
package com.gardavan.hifun.event;

public class PageState {
    private int page;
    private boolean hasMore;

    private boolean initial;

    /**
     * Leaves initial false, which is how isInitial tells this form apart.
     */
    public PageState(int page, boolean hasMore) {
        this.page = page;
        this.hasMore = hasMore;
    }

    /**
     * Only this constructor sets initial; page stays 0 and hasMore false.
     */
    public PageState() {
        this.initial = true;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean whether) {
        this.hasMore = whether;
    }

    public boolean isInitial() {
        return initial;
    }
}
