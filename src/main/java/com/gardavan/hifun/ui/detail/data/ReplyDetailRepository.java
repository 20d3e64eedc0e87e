/*
 * Requests a reply detail list for one id through the shared ApiService. It passes the id string
 * itself to getReplyDetailList rather than a JSON body, and forwards the single response to the
 * caller's callback.
 */
package com.gardavan.hifun.ui.detail.data;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.model.ReplyDetailWrapperData;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.paging.RequestPresenter;
import com.gardavan.hifun.route.RouteViewModel;

public class ReplyDetailRepository extends RequestPresenter {

    public ReplyDetailRepository(RouteViewModel routeViewModel) {
        super(routeViewModel);
    }

    public void loadReplyDetail(String dataId, RequestCallback<ReplyDetailWrapperData> callback) {
        requestSingle(getService(ApiService.class).getReplyDetailList(dataId), callback);
    }
}
