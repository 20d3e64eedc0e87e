/*
 * Pages users that match a keyword, lets callers follow a user either through a returned LiveData
 * or their own callback, and exposes search suggestions from the source.
 */
package com.gardavan.hifun.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.search.data.UserDataSource;

import java.util.List;

public class SearchUserViewModel extends PagedViewModel<UserItemData, UserDataSource, String> {

    public SearchUserViewModel(UserDataSource dataSource){
        super(dataSource);
    }

    @Override
    protected void bindSource(UserDataSource source1) {
        // Passes only the current keyword from resultLiveData; no sort order goes to this source.
        source1.setKeyword(resultLiveData.getValue());
    }

    /**
     * Each call makes a new LiveData, filled once the source reports the follow result through the
     * lambda.
     */
    public MutableLiveData<followData> followLiveData(UserItemData item){
        final MutableLiveData<followData> live = new MutableLiveData<>();
        source.followUser(item, result -> postFollowResult(live, result));
        return live;
    }

    private static void postFollowResult(MutableLiveData<followData> live, followData result){
        // setValue needs the main thread, so the result must arrive there.
        live.setValue(result);
    }

    public void follow(UserItemData item, RequestMultiplyCallback<followData> callback){
        source.followUser(item, callback);
    }

    public MutableLiveData<List<String>> getSuggestions(){
        return source.getTransformer();
    }

}
