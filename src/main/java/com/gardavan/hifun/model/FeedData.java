/*
 * One page of a feed: articles, whether more follow, recommended articles and comments, and
 * recommended hot words.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class FeedData extends BaseData {
    public boolean hasMore;
    public List<FeedItem> articleList;
    public RecommendArticleData articleRecm;
    public RecommendReplyData commentRecm;
    public List<String> pwords; // 热词推荐
}
