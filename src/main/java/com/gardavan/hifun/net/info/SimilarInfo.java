/*
 * Query for items similar to one item, given its publisher uuid, data id, data type and how many
 * to return.
 */
package com.gardavan.hifun.net.info;

public class SimilarInfo extends BaseInfo{
    /**
     * 查询publish_uuid
     */
    public long uuid;

    /**
     * 查询唯一id
     */
    public String dataId;

    /**
     * 相似的数据的类型
     */
    public int dataType;

    /**
     * 相似的数量
     */
    public int count;

    /**
     * The only constructor, so every field must be supplied when the object is created.
     */
    public SimilarInfo(long uuid, String dataId, int dataType, int count) {
        this.uuid = uuid;
        this.dataId = dataId;
        this.dataType = dataType;
        this.count = count;
    }
}
