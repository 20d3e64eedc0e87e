package com.gardavan.hifun.ui.tag.viewmodel;

import androidx.lifecycle.r;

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

    private r<List<TagData>> tags = new r<>();

    private r<TagWrapperData> tagWrapper = new r<>();

    private r<TagListData> tagList = new r<>();

    private TagRepository repository;

    public TagViewModel() {
        super();
        // The repository takes this view model as its presenter, and it is disposed in onCleared.
        repository = new TagRepository(this);
    }

    public r<List<TagData>> getTags() {
        return tags;
    }

    public r<TagWrapperData> getTagWrapper() {
        return tagWrapper;
    }

    public r<TagListData> getTagList() {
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
                navigateClearTop();
            }

            // A null or empty list is handled the same as a failed request. Navigation is switched
            // before tags receives the data.
            public void onTagsLoaded(List<TagData> tagDataList) {
                if (tagDataList != null && tagDataList.size() > 0) {
                    navigateReplace();
                    tags.b(tagDataList);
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

            // Data counts as empty when it is null or its tagList is empty, and then it is handled
            // like a failure.
            public void onTagWrapperLoaded(TagWrapperData data) {
                if (data == null || AppUtils.isListEmpty(data.tagList)) {
                    navigateClearTop();
                } else {
                    navigateReplace();
                    tagWrapper.b(data);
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
                // Unlike the other two loaders, this branch calls isEmpty() on data directly and
                // has no null branch.
                if (data.isEmpty()) {
                    navigateClearTop();
                } else {
                    navigateReplace();
                    tagList.b(data);
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (repository != null) {
            repository.dispose();
        }
    }
}
