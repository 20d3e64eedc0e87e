/*
 * Couples the reply-thread id with a sort type kept in resultLiveData. It hands both to
 * ReplyPagingSource whenever the source is bound. start stores the id and then posts the sort
 * type, and sendReply passes straight through to the source.
 */
package com.gardavan.hifun.ui.comment.presenter;

import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.comment.paging.ReplyPagingSource;

public class ReplyPresenter extends PagedViewModel<ReplyData, ReplyPagingSource, Integer> {
    private String replyId;

    public ReplyPresenter(ReplyPagingSource source) {
        super(source);
    }

    @Override
    protected void bindSource(ReplyPagingSource dataSource) {
        // Unboxes resultLiveData's value, so postResult must have set it first; a null value would
        // throw NullPointerException here.
        int sortType = resultLiveData.getValue();
        dataSource.setReplyParams(replyId, sortType);
    }

    public void start(String replyId, int sortType) {
        this.replyId = replyId;
        this.postResult(sortType);
    }

    public void sendReply(SendReplyInfo info, RequestMultiplyCallback<SendReplyData> callback) {
        source.sendReply(info, callback);
    }
}
