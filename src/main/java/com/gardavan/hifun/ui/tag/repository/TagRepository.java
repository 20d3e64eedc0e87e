/*
 * Issues the tag network requests on behalf of a RouteViewModel. Each method takes the ApiService
 * from the RequestPresenter base and hands the call, together with the caller's callback, to
 * requestMultiply, which delivers the result. loadTags and loadTagList query two recommendation
 * endpoints, and searchTags sends the key with fixed paging arguments.
 */
package com.gardavan.hifun.ui.tag.repository;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.model.TagWrapperData;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.RequestPresenter;
import com.gardavan.hifun.route.RouteViewModel;

public class TagRepository extends RequestPresenter {

    /**
     * The view model given here is the one the base presenter works with; TagViewModel passes
     * itself.
     */
    public TagRepository(RouteViewModel presenter) {
        super(presenter);
    }

    public void loadTags(RequestMultiplyCallback callback) {
        ApiService service = getService(ApiService.class);
        requestMultiply(service.getRecommendTags(), callback);
    }

    public void loadTagList(RequestMultiplyCallback callback){
        ApiService service = getService(ApiService.class);
        requestMultiply(service.getRecommendTagsV2(),callback);
    }

    public void searchTags(String key, RequestMultiplyCallback<TagWrapperData> callback) {
        ApiService service = getService(ApiService.class);
        requestMultiply(service.searchTag(key, 100, 0, -1), callback);
    }
}
