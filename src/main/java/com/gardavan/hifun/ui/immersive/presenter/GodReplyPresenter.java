package com.gardavan.hifun.ui.immersive.presenter;

import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.GodReply;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.immersive.datasource.ReplyDataSource;

/**
 * Loads the reply list of one article, with that article's god reply placed first.
 */
public class GodReplyPresenter extends PagedViewModel<BaseDetailData, ReplyDataSource, String> {
    private GodReply godReply;

    public GodReplyPresenter(ReplyDataSource source) {
        super(source);
    }

    @Override
    protected void bindSource(ReplyDataSource source) {
        source.setArticle(resultLiveData.getValue(), godReply);
    }

    /**
     * The reply is stored before the id is posted so that bindSource can pass it to setArticle.
     */
    public void loadArticle(String id, GodReply reply) {
        godReply = reply;
        postResult(id);
    }
}
