package com.gardavan.hifun.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.x;

import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.ui.detail.data.DetailPagingSource;

/**
 * Keeps one DetailPagingSource for its whole life and builds new paged data around it per page.
 */
public class DetailPresenter {
    private LiveData<androidx.paging.h<BaseDetailData>> pagedData;
    private r<Integer> pageTrigger;
    private String sourceKey;

    protected DetailPagingSource view;
    private long sourceId;
    PageDataSource dataSource;

    public DetailPresenter(DetailPagingSource contentView) {
        this.view = contentView;
        pageTrigger = new r<>();
        androidx.paging.h.d_2 config = new androidx.paging.h.d_2.a_2().a(10).c(10).a(false).a();
        // every new start page rebuilds the data source and its paged list
        pagedData = x.b(pageTrigger, new androidx.a.a.c.a_2() {
            @Override
            public Object apply(Object input) {
                return createPagedData((Integer) input);
            }

            public LiveData<androidx.paging.h<BaseDetailData>> createPagedData(Integer startPage) {
                // dataSource is replaced each time, and sourceKey and sourceId are read at this
                // moment, not when the presenter was built.
                dataSource = new PageDataSource(view, sourceKey, sourceId, startPage);
                return new androidx.paging.f<>(dataSource, config).a();
            }
        });
    }

    public ArticleDetailData getArticleDetail(){
        return view.getTransformer();
    }

    public ArticleDetailData getArticleSummary(){
        return view.startLoading();
    }

    public LiveData<androidx.paging.h<BaseDetailData>> getPagedData() {
        return pagedData;
    }

    public void sendReply(SendReplyInfo data, RequestCallback<SendReplyData> callback){
        view.sendReply(data, callback);
    }

    /**
     * The fields are assigned before pageTrigger.b(page), so createPagedData reads this source,
     * not the previous one.
     */
    public void setSource(final String sourceType, final long sourceId, int page) {
        this.sourceKey = sourceType;
        this.sourceId = sourceId;
        this.pageTrigger.b(page);
    }

    public void refresh(){
        view.refresh();
    }

    public class PageDataSource extends androidx.paging.c_2.a_2 {
        private DetailPagingSource detailView;
        r<DetailPagingSource> viewHolder = new r<>();

        /**
         * Every PageDataSource reconfigures the same shared DetailPagingSource rather than a new
         * one.
         */
        public PageDataSource(DetailPagingSource view, String sourceKey, long sourceId,int startPage) {
            detailView = view;
            detailView.configure(sourceKey, sourceId, startPage);
        }

        /**
         * Returns the same detailView instance on every call.
         */
        @NonNull
        @Override
        public androidx.paging.c_2 a() {
            viewHolder.a(detailView);
            return detailView;
        }
    }
}
