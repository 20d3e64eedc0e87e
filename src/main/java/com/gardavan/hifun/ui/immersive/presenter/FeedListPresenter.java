package com.gardavan.hifun.ui.immersive.presenter;

import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.immersive.datasource.ImmersiveDataSource;

import java.util.List;

/**
 * Holds the filter state for the feed data source. Fields persist across calls: for example,
 * loadByTopic leaves the keyword, tag and user from earlier calls in place, and bindSource passes
 * all of them.
 */
public class FeedListPresenter extends PagedViewModel<FeedItem, ImmersiveDataSource, List<FeedItem>> {
    private int rangeStart;
    private int rangeEnd;

    private String keyword;
    private int keywordType;

    private String topic;
    private int topicType;
    private TagData tag;
    private long userId;
    private int sortOrder;

    public FeedListPresenter(ImmersiveDataSource source) {
        super(source);
    }

    /**
     * Every filter is passed on each load. Ones never set keep their defaults of null or 0.
     */
    @Override
    protected void bindSource(ImmersiveDataSource dataSource) {
        dataSource.configure(resultLiveData.getValue(),
                rangeStart,
                rangeEnd,
                keyword,
                keywordType,
                topic,
                topicType,
                userId,
                sortOrder,
                tag);
    }

    public void sendReply(SendReplyInfo info, RequestMultiplyCallback<SendReplyData> callback) {
        source.sendReply(info, callback);
    }

    /**
     * The range is stored before postResult, so the configure call in bindSource sees the new start
     * and end.
     */
    public void loadPage(List<FeedItem> ids, int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        postResult(ids);
    }

    public void loadByTopic(List<FeedItem> ids, int start, int end, String topic, int type) {
        this.topic = topic;
        this.topicType = type;
        loadPage(ids, start, end);
    }

    public void loadByKeyword(List<FeedItem> ids, int start, int end, String keyword, int type) {
        this.keyword = keyword;
        this.keywordType = type;
        loadPage(ids, start, end);
    }

    public void loadByTag(List<FeedItem> ids, int start, int end, TagData tag) {
        rangeStart = start;
        rangeEnd = end;
        this.tag = tag;
        loadPage(ids, start, end);
    }

    public void loadByUser(List<FeedItem> ids, int start, int end, long uuid, int sortOrder) {
        userId = uuid;
        this.sortOrder = sortOrder;
        loadPage(ids, start, end);
    }

}
