/*
 * Loads the replies under one comment from the network, page by page, for a Paging data source.
 * setReplyParams must fill the shared request object before the first load. loadInitial puts the
 * parent comment at the head of the list, followed by its top replies. loadAfter then asks for
 * later pages by writing the page key into that same request object. Outcomes of a request go back
 * through the RouteViewModel held as presenter, and sendReply posts a new reply through the same
 * ApiService.
 */
package com.gardavan.hifun.ui.comment.paging;

import androidx.annotation.NonNull;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.CommentData;
import com.gardavan.hifun.model.CommentWrapperData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.ReplyInfo;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;

import java.util.ArrayList;
import java.util.List;

public class ReplyPagingSource extends NetworkDataSource<Integer, ReplyData> {
    /**
     * One mutable request object is shared by every load: setReplyParams fills it, loadAfter
     * overwrites its page, and each request serializes whatever it holds at that moment.
     */
    private ReplyInfo requestInfo;

    public ReplyPagingSource(RouteViewModel presenter) {
        super(presenter);
        requestInfo = new ReplyInfo();
    }

    /**
     * The uuid is read from the account at call time, page is reset to 0 and count is fixed at 20,
     * so calling this again restarts the thread from the top.
     */
    public void setReplyParams(String replyId, int sortType) {
        requestInfo.uuid = AccountManager2.getInstance().getUuid();
        requestInfo.replyId = replyId;
        requestInfo.page = 0;
        requestInfo.count = 20;
        requestInfo.sortType = sortType;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ReplyData> callback) {
        ApiService api = getService(ApiService.class);
        String body = RequestBodies.toReplyJson(requestInfo);

        // Only onSuccess is overridden here, so a failed first load reaches neither
        // callback.onResult nor any navigation call in this method.
        requestSingle(api.getReplyPage(body), new RequestCallback<CommentWrapperData>() {
            @Override
            public void onSuccess(CommentWrapperData data) {
                // With no reply in the response, callback.onResult is never called; control passes
                // to presenter.navigateClearTop instead.
                if (data == null || data.reply == null) {
                    presenter.navigateClearTop();
                } else {
                    CommentData comment = data.reply;
                    List<ReplyData> result = new ArrayList<>();
                    result.add(comment); // the comment itself heads the list
                    Integer nextPage = null;

                    // Example: a comment with 12 top replies gives a 13-item list and nextPage 1,
                    // while 5 replies give 6 items and no next key, so paging stops.
                    if (comment.topReplys != null && comment.topReplys.size() > 0) {
                        result.addAll(comment.topReplys);
                        if (comment.topReplys.size() >= 10) {
                            nextPage = 1;
                        }
                    }

                    // Position 0 with totalCount equal to the list size, and a null previous key
                    // so nothing is loaded before the head comment.
                    callback.onResult(result, 0, result.size(), null, nextPage);
                    presenter.navigateReplace();
                }
            }
        });
    }

    @Override public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ReplyData> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ReplyData> callback) {
        // The key handed in by the paging library is written into the shared request before
        // serialization, so the body asks for that page.
        requestInfo.page = params.key;

        ApiService api = getService(ApiService.class);
        String body = RequestBodies.toReplyJson(requestInfo);

        requestSingle(api.getReplyPage(body), new RequestMultiplyCallback<CommentWrapperData>() {
            @Override
            public void onSuccess(CommentWrapperData data) {
                // An empty response ends paging.
                if (data == null || data.reply == null) {
                    callback.onResult(new ArrayList<>(), null);
                    return;
                }

                CommentData comment = data.reply;

                // save the last load sort type
                comment.sortType.set(requestInfo.sortType);

                Integer nextPage = null;
                List<ReplyData> result = new ArrayList<>();
                // Example: key 1 with 20 replies gives next key 2, while 19 replies or none give a
                // null key, which ends paging.
                if (comment.topReplys != null && comment.topReplys.size() > 0) {
                    result.addAll(comment.topReplys);
                    if (comment.topReplys.size() >= 20) {
                        nextPage = params.key + 1;
                    }
                }
                callback.onResult(result, nextPage);
            }

            @Override
            public void onFail(BaseException e) {
                // On failure a message is shown and paging ends.
                presenter.navigateToTab("加载下一页失败，请稍后重试");
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    /**
     * Serializes the info through the Object overload of toJson and sends it with requestMultiply,
     * so the caller's callback gets the outcome; requestInfo is not touched.
     */
    public void sendReply(SendReplyInfo info, RequestMultiplyCallback<SendReplyData> callback) {

        String postBody = RequestBodies.toJson((Object) info);
        ApiService api = getService(ApiService.class);
        requestMultiply(api.addReply(postBody, String.valueOf(21010)), callback);
    }
}
