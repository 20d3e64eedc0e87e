/*
 * Feed card of recommended articles, meant for insertion at position; its constructor fixes
 * articleType at 14.
 */
package com.gardavan.hifun.model;

import java.util.List;

/**
 * 推荐文章
 */
public class RecommendArticleData extends BaseFeedData {

    public int position; // 插入的位置
    public List<FeedItem> articleList;

    public RecommendArticleData() {
        articleType = 14;
    }
}
