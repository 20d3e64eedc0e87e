/*
 * Pages users for one id and sort order, and offers two ways to follow a user: a returned LiveData
 * that receives the result, or a callback supplied by the caller.
 */
package com.gardavan.hifun.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.mine.fans.datasource.FansDataSource;

public class FansViewModel extends PagedViewModel<UserItemData, FansDataSource, Long> {
    private int sortOrder;

    /**
     * Stores sort before posting the id, so bindSource passes the new order with it.
     */
    public void loadFans(Long fansId, int sort) {
        // With this order, a sort of 1 and an id of 42 reach bindSource together as (42, 1).
        this.sortOrder = sort;
        postResult(fansId);
    }
    public FansViewModel(FansDataSource pagingSource){
        super(pagingSource);
    }

    @Override
    protected void bindSource(FansDataSource source1) {
        source1.setParams(resultLiveData.getValue(), sortOrder);
    }

    /**
     * Returns a new LiveData on every call, which gets a value only when the source calls the
     * lambda with a result.
     */
    public MutableLiveData<followData> followLiveData(UserItemData item){
        final MutableLiveData<followData> live = new MutableLiveData<>();
        source.followUser(item, result -> postFollowResult(live, result));
        return live;
    }

    private static void postFollowResult(MutableLiveData<followData> live, followData result){
        // setValue needs the main thread, so the follow result must arrive there.
        live.setValue(result);
    }

    public void follow(UserItemData item, RequestMultiplyCallback<followData> callback){
        source.followUser(item, callback);
    }

}
