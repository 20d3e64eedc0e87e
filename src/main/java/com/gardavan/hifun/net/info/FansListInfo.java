/*
 * Parameter object for a paged fans-list request, naming the target user, the page size and the
 * page number.
 */
package com.gardavan.hifun.net.info;

/**
 * 获取粉丝列表参数
 */
public class FansListInfo extends BaseInfo {
    /**
     * 目标的uuid
     */
    public long targetUuid;

    /**
     * 请求数量
     */
    public int count;

    /**
     * 页码
     */
    public int page;

    public FansListInfo() {
        super();
    }

    /**
     * Fills all three fields at once; the no-argument constructor leaves them at zero for callers
     * that assign fields directly.
     */
    public FansListInfo(long targetUuid, int count, int page) {
        this.targetUuid = targetUuid;
        this.count = count;
        this.page = page;
    }

    /**
     * Lists every field for logging.
     */
    @Override
    public String toString() {
        return "FansListInfo{" +
                "targetUuid=" + targetUuid +
                ", count=" + count +
                ", page=" + page +
                '}';
    }
}
