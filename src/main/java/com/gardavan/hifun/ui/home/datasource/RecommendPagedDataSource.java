/*
 * Supplies the home feed to a paging list, either from items handed in beforehand or from the
 * network. setTag or setTagWithItems must run before loading, because both build tagInfo and set
 * isCustomTag. A fixed tag name selects the general recommendation request; any other name selects
 * the tag's hot article list. loadInitial fills the first page and may splice a
 * recommended-article block and a recommended-reply block into it. loadAfter appends plain article
 * pages, and both report outcomes through the presenter.
 */
package com.gardavan.hifun.ui.home.datasource;

import androidx.annotation.NonNull;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.RecommendArticleData;
import com.gardavan.hifun.model.RecommendReplyData;
import com.gardavan.hifun.model.SimilarData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.TagInfo;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.LogUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendPagedDataSource extends NetworkDataSource<Integer, BaseFeedData> {
    public static String TAG = "RecommendPagedDataSource";
    /**
     * Items handed in by setTagWithItems; while non-empty, loadInitial shows them instead of
     * requesting, and setTag clears them so the next initial load goes to the network.
     */
    private List<FeedItem> feedItems = new ArrayList<>();
    private TagInfo tagInfo;
    /**
     * False only when the tag name equals the fixed name compared in setTag; it picks the request
     * and whether article tags are filtered.
     */
    private boolean isCustomTag;

    public RecommendPagedDataSource(RouteViewModel presenter) {
        super(presenter);
    }

    public void setTag(TagData tagData) {
        feedItems.clear();
        tagInfo = new TagInfo(AccountManager2.getInstance().getUuid(), tagData.tagId,
                20, tagData.tagName);
        if (tagInfo.tagName.equals("\u63a8\u8350")) {
            isCustomTag = false;
        } else {
            isCustomTag = true;
        }
    }

    /**
     * Unlike setTag, keeps the given items, copied into feedItems, so later changes to the
     * caller's list leave this source unaffected.
     */
    public void setTagWithItems(List<FeedItem> items, TagData tagData) {
        tagInfo = new TagInfo(AccountManager2.getInstance().getUuid(), tagData.tagId,
                20, tagData.tagName);
        feedItems.clear();
        feedItems.addAll(items);
        if (tagInfo.tagName.equals("\u63a8\u8350")) {
            isCustomTag = false;
        } else {
            isCustomTag = true;
        }
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, BaseFeedData> callback) {

        //如果存在传递过来的反馈列表，则不请求网络，直接展示传递过来的反馈列表
        pageNum = 0;
        if (!AppUtils.isListEmpty(feedItems)) {
            List<BaseFeedData> data = new ArrayList<>();
            data.addAll(feedItems);
            LogUtils.logDebug(TAG + " initData data.size = " + data.size());
            // The preset items form the whole first page at position 0 with no previous key; next
            // key 1 lets loadAfter continue from the network.
            callback.onResult(data, 0, data.size(), null, 1);
            return;
        }

        Observable<BaseResponseBody<SimilarData>> request = null;
        if (!isCustomTag) {
            // The general request body holds only the uuid and a count of 20; a JSONException from
            // put is only printed and the body is still sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uuid", AccountManager2.getInstance().getUuid());
                jsonObject.put("count", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            request = getService(ApiService.class).getRecmPage(json);
        } else {
            // needModel is true only for the initial tag request, since loadAfter sets it back to
            // false on the same tagInfo.
            tagInfo.needModel = true;
            request = getService(ApiService.class).getTagHotArtList(RequestBodies.toJson(tagInfo));
        }
        requestSingle(request, new RequestMultiplyCallback<SimilarData>() {
            @Override
            public void onSuccess(SimilarData simData) {
                handleArticles(simData);
            }

            private void handleArticles(SimilarData simData) {
                // A missing or empty list ends paging with no keys and calls navigateClearTop
                // instead of navigateReplace.
                if (simData == null || simData.articleList == null || simData.articleList.size() == 0) {
                    List<BaseFeedData> data = new ArrayList<>();
                    callback.onResult(data, null, null);
                    presenter.navigateClearTop();
                    return;
                }
                List<BaseFeedData> data = new ArrayList<>();
                for (int i = 0; i < simData.articleList.size(); i++) {
                    FeedItem articleInfo = simData.articleList.get(i).articleInfo;
                    articleInfo.traceId = simData.articleList.get(i).traceId;
                    // For the fixed tag only, two fixed tag names are dropped from each article's
                    // tags, which are replaced by the filtered list; custom tags keep every tag.
                    if (!isCustomTag && !AppUtils.isListEmpty(articleInfo.tagInfos)) {
                        List<TagData> tagList = new ArrayList<>();
                        for (int j = 0; j < articleInfo.tagInfos.size(); j++) {
                            if (!articleInfo.tagInfos.get(j).tagName.equals("\u6e38\u620f") && !articleInfo.tagInfos.get(j).tagName.equals("\u52a8\u6f2b"))
                                tagList.add(articleInfo.tagInfos.get(j));
                        }
                        articleInfo.tagInfos = tagList;
                    }
                    data.add(articleInfo);
                }
                int addNum = 0;
                // A block is inserted only if its position lies before the end of the article
                // list, which keeps data.add in bounds; with 20 articles and position 3, the block
                // becomes index 3 and that article moves to 4.
                if (simData.articleRecm != null && !AppUtils.isListEmpty(simData.articleRecm.articleList) && (simData.articleList.size() > simData.articleRecm.position)) {
                    RecommendArticleData recommendArticle = new RecommendArticleData();
                    recommendArticle.articleList = simData.articleRecm.articleList;
                    data.add(simData.articleRecm.position, recommendArticle);
                    addNum++;
                }
                if (simData.commentRecm != null && !AppUtils.isListEmpty(simData.commentRecm.commentInfoList) && (simData.articleList.size() > simData.commentRecm.position)) {
                    RecommendReplyData recommendReply = new RecommendReplyData();
                    recommendReply.commentInfoList = simData.commentRecm.commentInfoList;
                    // Shifted by addNum because an article block may already be in: with an
                    // article block at 3 and reply position 5, the reply goes to index 6, right
                    // before the article originally at 5.
                    data.add(simData.commentRecm.position + addNum, recommendReply);
                }

                callback.onResult(data, 0, data.size(), null, 1);
                presenter.navigateReplace();
            }

            @Override
            public void onFail(BaseException e) {
                presenter.reportError(e);
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BaseFeedData> callback) {
        // pageNum holds the key being loaded and is the base of the next key computed in
        // handleArticles.
        pageNum = params.key;
        Observable<BaseResponseBody<SimilarData>> request = null;
        if (!isCustomTag) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uuid", AccountManager2.getInstance().getUuid());
                jsonObject.put("count", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            request = getService(ApiService.class).getRecmPage(json);
        } else {
            tagInfo.needModel = false;
            request = getService(ApiService.class).getTagHotArtList(RequestBodies.toJson(tagInfo));
        }
        requestSingle(request, new RequestMultiplyCallback<SimilarData>() {
            @Override
            public void onSuccess(SimilarData simData) {
                handleArticles(simData);
            }

            private void handleArticles(SimilarData simData) {
                // Null data or list ends paging with a null key; an empty non-null list still
                // returns a next key, so paging continues.
                if (simData == null || simData.articleList == null) {
                    List<BaseFeedData> data = new ArrayList<>();
                    callback.onResult(data, null);
                    return;
                }
                // One past the page just loaded: loading key 1 yields key 2.
                int key = pageNum + 1;
                List<BaseFeedData> data = new ArrayList<>();
                for (int i = 0; i < simData.articleList.size(); i++) {
                    FeedItem articleInfo = simData.articleList.get(i).articleInfo;
                    articleInfo.traceId = simData.articleList.get(i).traceId;
                    if (!isCustomTag && !AppUtils.isListEmpty(articleInfo.tagInfos)) {
                        List<TagData> tagList = new ArrayList<>();
                        for (int j = 0; j < articleInfo.tagInfos.size(); j++) {
                            if (!articleInfo.tagInfos.get(j).tagName.equals("\u6e38\u620f") && !articleInfo.tagInfos.get(j).tagName.equals("\u52a8\u6f2b"))
                                tagList.add(articleInfo.tagInfos.get(j));
                        }
                        articleInfo.tagInfos = tagList;
                    }
                    data.add(articleInfo);
                }

                callback.onResult(data, key);
            }

            @Override
            public void onFail(BaseException e) {
                presenter.reportError(e);
                // An empty result with a null key stops further loadAfter calls after a failure.
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    /**
     * Paging runs forward only; this adds nothing and never calls back.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BaseFeedData> callback) {

    }
}
