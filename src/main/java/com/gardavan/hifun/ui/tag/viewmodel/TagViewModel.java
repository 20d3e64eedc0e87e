/*
 * Holds the tag screen's data as LiveData and fetches it through a TagRepository that it builds
 * with itself as the route view model. Each of the three load methods sends one request. On
 * success with non-empty data it calls navigateReplace and then publishes the result. On failure
 * or empty data it calls navigateClearTop and publishes nothing. onCleared disposes of the
 * repository.
 */
package com.gardavan.hifun.ui.tag.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.TagListData;
import com.gardavan.hifun.model.TagWrapperData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.tag.repository.TagRepository;
import com.gardavan.hifun.util.AppUtils;

import java.util.List;

public class TagViewModel extends RouteViewModel {

    /**
     * Filled only by loadTags, and only once a non-empty list arrives.
     */
    private MutableLiveData<List<TagData>> tags = new MutableLiveData<>();

    /**
     * Filled only by searchTags, when the result has a non-empty tagList.
     */
    private MutableLiveData<TagWrapperData> tagWrapper = new MutableLiveData<>();

    /**
     * Filled only by loadTagList, when data.isEmpty() returns false.
     */
    private MutableLiveData<TagListData> tagList = new MutableLiveData<>();

    private TagRepository repository;

    public TagViewModel() {
        super();
        repository = new TagRepository(this);
    }

    public MutableLiveData<List<TagData>> getTags() {
        return tags;
    }

    public MutableLiveData<TagWrapperData> getTagWrapper() {
        return tagWrapper;
    }

    public MutableLiveData<TagListData> getTagList() {
        return tagList;
    }

    public void loadTags() {
        repository.loadTags(new RequestMultiplyCallback<List<TagData>>() {
            @Override
            public void onSuccess(List<TagData> data) {
                onTagsLoaded(data);
            }

            @Override
            public void onFail(BaseException e) {
                // A failed request takes the same route as an empty result.
                navigateClearTop();
            }

            public void onTagsLoaded(List<TagData> tagDataList) {
                if (tagDataList != null && tagDataList.size() > 0) {
                    navigateReplace();
                    // LiveData.setValue has to run on the main thread, so this depends on the
                    // callback being delivered there.
                    tags.setValue(tagDataList);
                } else {
                    navigateClearTop();
                }
            }
        });
    }

    public void searchTags(String key) {
        repository.searchTags(key, new RequestMultiplyCallback<TagWrapperData>() {
            @Override
            public void onSuccess(TagWrapperData dataData) {
                onTagWrapperLoaded(dataData);
            }

            @Override
            public void onFail(BaseException e) {
                navigateClearTop();
            }

            public void onTagWrapperLoaded(TagWrapperData data) {
                // A null wrapper and an empty tagList both count as no results.
                if (data == null || AppUtils.isListEmpty(data.tagList)) {
                    navigateClearTop();
                } else {
                    navigateReplace();
                    tagWrapper.setValue(data);
                }
            }
        });
    }

    public void loadTagList() {
        repository.loadTagList(new RequestMultiplyCallback<TagListData>() {
            @Override
            public void onSuccess(TagListData data) {
                onTagListLoaded(data);
            }

            @Override
            public void onFail(BaseException e) {
                navigateClearTop();
            }

            public void onTagListLoaded(TagListData data) {
                // isEmpty is called on data directly, so this path expects onSuccess to receive a
                // non-null TagListData.
                if (data.isEmpty()) {
                    navigateClearTop();
                } else {
                    navigateReplace();
                    tagList.setValue(data);
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (repository != null) {
            // The repository created in the constructor is disposed of when the view model is
            // cleared.
            repository.dispose();
        }
    }
}
