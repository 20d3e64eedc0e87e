/*
 * Paged query parameters for replies keyed by a reply id instead of an article id; otherwise laid
 * out like ReplyDetilInfo.
 */
package com.gardavan.hifun.net.info;

public class ReplyInfo {

    public long uuid;
    public String replyId;
    public int page;
    public int count;
    public int sortType;

    public ReplyInfo() {
        super();
    }

    /**
     * Sets every field at once; with the no-argument constructor, replyId stays null until it is
     * assigned.
     */
    public ReplyInfo(long uuid, String replyId, int page, int count, int sortType) {
        this.uuid = uuid;
        this.replyId = replyId;
        this.page = page;
        this.count = count;
        this.sortType = sortType;
    }


    @Override
    public String toString() {
        return "ReplyInfo{" +
                "uuid=" + uuid +
                ", replyId='" + replyId + '\'' +
                ", page=" + page +
                ", count=" + count +
                ", srotType=" + sortType +
                '}';
    }
}
