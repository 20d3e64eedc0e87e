/*
 * Wraps a RequestPresenter so a caller can cancel all of its pending requests.
 */
package com.gardavan.hifun.paging;

public class PresenterHolder<T extends RequestPresenter> {

    protected T target;

    public PresenterHolder(T target) {
        this.target = target;
    }

    // 取消目标中的所有请求
    public void load() {
        target.dispose();
    }
}
