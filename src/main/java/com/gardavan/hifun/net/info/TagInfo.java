/*
 * Query parameters for tag content. Two constructors cover two query shapes: one by tag name with
 * sort order and paging, the other by user and tag id with a count.
 */
package com.gardavan.hifun.net.info;

/**
 * 标签
 */
public class TagInfo extends BaseInfo {

    /**
     * 查询uuid
     */
    public long uuid;

    /**
     * 标签类型
     * 0：普通
     * 1：模板
     */
    public int tagStatus;

    /**
     * 标签层级
     * 0：主标签
     * 1：次级标签
     */
    public int tagLevel;

    /**
     * 标签名
     */
    public String tagName;

    /**
     * 标签id
     */
    public long tagId;

    /**
     * 排序类型，1：时间排序，2：热度排序
     */
    public int sortType;

    /**
     * 是否需要模板
     */
    public boolean needModel;

    public int page;
    public int count;

    /**
     * Leaves uuid, tagId, tagStatus and tagLevel at zero and needModel false.
     */
    public TagInfo(String tagName, int sortType, int page, int count) {
        this.tagName = tagName;
        this.sortType = sortType;
        this.page = page;
        this.count = count;
    }

    /**
     * Leaves sortType, page, tagStatus and tagLevel at zero and needModel false.
     */
    public TagInfo(long uuid, long tagId, int count, String tagName) {
        this.tagName = tagName;
        this.tagId = tagId;
        this.count = count;
        this.uuid = uuid;
    }
}
