/*
 * Drives a paged list from a LiveData input. Every value set on resultLiveData makes switchMap
 * build a new factory and LivePagedListBuilder around the same network source, so observers of
 * getPagedList see a fresh list. The factory's constructor calls bindSource, which lets subclasses
 * prepare the source before paging starts.
 */
package com.gardavan.hifun.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.gardavan.hifun.util.AppUtils;

import java.util.List;

/**
 * 由 LiveData 输入驱动分页数据源的基类
 */
public abstract class PagedViewModel<T, R extends NetworkDataSource, L> {

    protected PagedViewModel<T, R, L>.DataSourceFactory factory;
    protected LiveData<PagedList<T>> pagedList;
    protected R source;
    protected List<T> list;
    protected MutableLiveData<L> resultLiveData = new MutableLiveData<>();

    public PagedViewModel(R source) {
        super();
        this.source = source;
        // Pages hold 20 items and the first load asks for 20, with no null placeholders. The next
        // page is requested when the reader comes within 5 items of the end.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setInitialLoadSizeHint(20).setEnablePlaceholders(false).setPrefetchDistance(5).build();
        // 每次 resultLiveData 发出新值时重新构建分页列表
        pagedList = Transformations.switchMap(resultLiveData, input -> PagedViewModel.this.createDataSource(source, config, input));
    }

    /**
     * The input value is not passed on; only the fact of a new emission matters.
     */
    private LiveData createDataSource(R source, PagedList.Config config, Object attachInput) {
        factory = new DataSourceFactory(source);
        return new LivePagedListBuilder(factory, config).build();
    }

    protected abstract void bindSource(R source);

    public int getPageNum() {
        return source.getPageNum();
    }

    public LiveData<PagedList<T>> getPagedList() {
        return pagedList;
    }

    // 保存列表并重新发出当前值
    public void setList(List<T> list) {
        // Re-emitting the current value rebuilds the paged list with the same input. LiveData
        // requires setValue to run on the main thread.
        this.list = list;
        if (resultLiveData != null) {
            resultLiveData.setValue(resultLiveData.getValue());
        }
    }

    // 清空本地列表并发出新的输入
    public void postResult(L input) {
        // The list is cleared in place, so the list object given to setList is emptied as well.
        if (!AppUtils.isListEmpty(list)) {
            list.clear();
        }
        if (resultLiveData != null) {
            resultLiveData.setValue(input);
        }
    }

    // 取消数据源中的所有请求
    public void refresh() {
        source.dispose();
    }

    public class DataSourceFactory extends DataSource.Factory {

        private R source;

        public DataSourceFactory(R source) {
            this.source = source;
            PagedViewModel.this.bindSource(source);
        }

        @NonNull
        @Override
        public DataSource create() {
            // Returns the view model's source rather than this factory's field, so every create
            // call hands out the same instance.
            return PagedViewModel.this.source;
        }
    }
}
