/*
 * Paged query parameters for the replies under an article: the user, the article id, page, page
 * size and sort type.
 */
package com.gardavan.hifun.net.info;

public class ReplyDetilInfo {

    public long uuid;
    public String articleId;
    public int page;
    public int count;
    public int sortType;

    public ReplyDetilInfo() {
        super();
    }

    /**
     * Sets all five fields; the no-argument constructor leaves the numbers at zero and articleId
     * null.
     */
    public ReplyDetilInfo(long uuid, String articleId, int page, int count, int sortType) {
        this.uuid = uuid;
        this.articleId = articleId;
        this.page = page;
        this.count = count;
        this.sortType = sortType;
    }


    /**
     * Quotes articleId so an empty id shows as ''.
     */
    @Override
    public String toString() {
        return "ReplyDetilInfo{" +
                "uuid=" + uuid +
                ", articleId='" + articleId + '\'' +
                ", page=" + page +
                ", count=" + count +
                ", srotType=" + sortType +
                '}';
    }
}
