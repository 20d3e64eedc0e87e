/*
 * Builds paged detail content for one source from a start page, and forwards detail, summary,
 * reply and dispose calls to a single DetailPagingSource. setSource stores the key and id, then
 * pushes the page into pageTrigger. switchMap turns each page into a new PageDataSource factory
 * and LivePagedListBuilder list, so observers of getPagedData move to the latest list. switchMap
 * reacts only while pagedData has an active observer, so nothing is built until then.
 */
package com.gardavan.hifun.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.ui.detail.data.DetailPagingSource;

public class DetailPresenter {
    private LiveData<PagedList<BaseDetailData>> pagedData;
    private MutableLiveData<Integer> pageTrigger;
    private String sourceKey;

    /**
     * The one DetailPagingSource shared by this presenter and every PageDataSource it creates.
     */
    protected DetailPagingSource view;
    private long sourceId;
    PageDataSource dataSource;

    public DetailPresenter(DetailPagingSource contentView) {
        this.view = contentView;
        pageTrigger = new MutableLiveData<>();
        // Pages of 10 with an initial load of 10 and no placeholders, so the list holds only items
        // already loaded.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(10).setEnablePlaceholders(false).build();
        // every new start page rebuilds the data source and its paged list
        pagedData = Transformations.switchMap(pageTrigger, new androidx.arch.core.util.Function() {
            @Override
            public Object apply(Object input) {
                return createPagedData((Integer) input);
            }

            // Each call replaces the dataSource field, so it points at the factory for the most
            // recent page.
            public LiveData<PagedList<BaseDetailData>> createPagedData(Integer startPage) {
                dataSource = new PageDataSource(view, sourceKey, sourceId, startPage);
                return new LivePagedListBuilder<>(dataSource, config).build();
            }
        });
    }

    public ArticleDetailData getArticleDetail(){
        return view.getTransformer();
    }

    public ArticleDetailData getArticleSummary(){
        return view.startLoading();
    }

    public LiveData<PagedList<BaseDetailData>> getPagedData() {
        return pagedData;
    }

    public void sendReply(SendReplyInfo data, RequestCallback<SendReplyData> callback){
        view.sendReply(data, callback);
    }

    /**
     * The fields are assigned before pageTrigger.setValue(page), so createPagedData reads this source,
     * not the previous one.
     */
    public void setSource(final String sourceType, final long sourceId, int page) {
        this.sourceKey = sourceType;
        this.sourceId = sourceId;
        this.pageTrigger.setValue(page);
    }

    /**
     * Touches neither pageTrigger nor the paged list; it only calls dispose on the source.
     */
    public void refresh(){
        view.dispose();
    }

    public class PageDataSource extends DataSource.Factory {
        private DetailPagingSource detailView;
        MutableLiveData<DetailPagingSource> viewHolder = new MutableLiveData<>();

        /**
         * Configures the shared source at once, before any list is built, so create hands over a
         * source already set to the new key, id and start page.
         */
        public PageDataSource(DetailPagingSource view, String sourceKey, long sourceId,int startPage) {
            detailView = view;
            detailView.configure(sourceKey, sourceId, startPage);
        }

        @NonNull
        @Override
        public DataSource create() {
            // postValue is thread-safe and delivers on the main thread after create returns,
            // wherever create runs.
            viewHolder.postValue(detailView);
            // Returns the shared instance rather than building a new one.
            return detailView;
        }
    }
}
