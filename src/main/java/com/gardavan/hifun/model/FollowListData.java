/*
 * One page of the follow list's articles and whether more follow.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class FollowListData extends BaseData {
    public boolean hasMore;
    public List<FeedItem> articleList;
}
