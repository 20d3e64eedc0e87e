/*
 * One feed article with its author, summary, counts, first replies and tags. getDataId returns
 * articleId, so reporting identifies the item by that id.
 */
package com.gardavan.hifun.model;

import androidx.databinding.ObservableInt;

import java.util.List;

/**
 * One article in a feed: 1 pictures, 2 video.
 */
public class FeedItem extends BaseFeedData {
    public String articleId;
    public String title;
    public long createTime;
    public UserInfo userInfo;
    public SummaryInfo summary;
    public OperationCount count;
    public StatusInfo statusInfo;
    public GodReply godReply;
    public List<ReplyData> replyInfos;
    public List<TagData> tagInfos;
    /**
     * Observable, so a change of follow state updates the views bound to it at once.
     */
    public ObservableInt followStatus = new ObservableInt();
    public String traceId;
    // 沉浸页当前显示的图片位置
    public int childPosition = -1;

    @Override
    public String getDataId() {
        return articleId;
    }
}
