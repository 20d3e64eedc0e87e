/*
 * Feed card of recommended comments, meant for insertion at position; its constructor fixes
 * articleType at 15.
 */
package com.gardavan.hifun.model;

import java.util.List;

/**
 * 推荐评论
 */
public class RecommendReplyData extends BaseFeedData {
    public int position; // 插入的位置
    public List<ReplyWrapperData> commentInfoList;

    public RecommendReplyData() {
        articleType = 15;
    }
}
