/*
 * Pages FeedItem rows for the immersive browser, and configure must be called before any load.
 * loadInitial returns the passed-in items as the first page, with startPage + 1 as the next key.
 * loadAfter picks a backend by feedType (1 recommendations or a tag's hot list, 2 tag articles, 3
 * followed feed, 4 search, 5 challenge-bound articles), asks for 20 items and passes pageNum + 1
 * as the next key while more may remain. A failure ends paging with a null key; loadBefore does
 * nothing, so no earlier pages are loaded. sendReply posts a reply through the same request
 * helpers.
 */
package com.gardavan.hifun.ui.immersive.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.FeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.FollowListData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.model.SimilarData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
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

/**
 * 沉浸式浏览的 DataSource
 */

public class ImmersiveDataSource extends NetworkDataSource<Integer, FeedItem> {
    public static final String TAG = "ImmersiveDataSource ";

    /**
     * Rows the caller already has; loadInitial copies them as the first page, so they must be set
     * before loading.
     */
    private List<FeedItem> items;
    // 图文浏览的类型
    private int feedType;

    /**
     * Page that the passed items came from; loading continues at startPage + 1.
     */
    private int startPage;
    private String tagName;
    private int tagType;
    private String searchKey;
    private int searchType;

    // 图文入口为挑战时使用的数据
    private long challengeId;
    private int challengeType;

    private TagData tagData;

    public ImmersiveDataSource(RouteViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Stores every query setting, but loadAfter reads only those for the current feedType; for
     * example, type 4 reads only searchKey and searchType.
     */
    public void configure(List<FeedItem> items, int feedType, int startPage, String tagName, int tagType, String searchKey, int searchType, long challengeId, int challengeType, TagData tagData) {
        this.items = items;
        this.feedType = feedType;
        this.startPage = startPage;
        this.tagName = tagName;
        this.tagType = tagType;
        this.searchKey = searchKey;
        this.searchType = searchType;
        this.challengeId = challengeId;
        this.challengeType = challengeType;
        this.tagData = tagData;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params,
                            @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, FeedItem> callback) {
        List<FeedItem> data = new ArrayList<>();
        data.addAll(items);
        LogUtils.logDebug(TAG + "initData data.size = " + data.size() + ",startPage = " + (startPage + 1), new Object[0]);
        // Position 0 with a total equal to the list size means there are no placeholders, and the
        // null previous key stops backward loading. For example, startPage 2 makes the first
        // loadAfter ask for page 3.
        callback.onResult(data, 0, data.size(), null, startPage + 1);
    }

    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params,
                           @NonNull PageKeyedDataSource.LoadCallback<Integer, FeedItem> callback) {

    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params,
                          @NonNull PageKeyedDataSource.LoadCallback<Integer, FeedItem> callback) {
        // pageNum, a field from the base class, is read again inside the callbacks below to build
        // the next key.
        pageNum = params.key;
        // 首先解析来源，之后根据类型请求相应的接口
        switch (feedType) {
            case 1:
                Observable<BaseResponseBody<SimilarData>> request;
                // A tag other than the one named 推荐 asks for that tag's hot list; no tag, or the
                // 推荐 tag, uses the recommendation page.
                if (tagData != null && (!tagData.tagName.equals("推荐"))) {
                    LogUtils.logDebug(TAG + "load next page:" + pageNum + ",type = IMMERSIVE_DATA_COMMEND,tagName = " + tagData.tagName, new Object[0]);
                    TagInfo tagInfo = new TagInfo(AccountManager2.getInstance().getUuid(), tagData.tagId, 20, tagData.tagName);
                    request = getService(ApiService.class).getTagHotArtList(RequestBodies.toJson(tagInfo));
                } else {
                    LogUtils.logDebug(TAG + "load next page:" + pageNum + ",type = IMMERSIVE_DATA_COMMEND", new Object[0]);
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("uuid", AccountManager2.getInstance().getUuid());
                        jsonObj.put("count", 20);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = jsonObj.toString();
                    request = getService(ApiService.class).getRecmPage(json);
                }
                requestSingle(request, new RequestMultiplyCallback<SimilarData>() {

                    @Override
                    public void onSuccess(SimilarData data) {
                        handleSimilarData(data);
                    }

                    public void handleSimilarData(SimilarData data) {
                        if (data != null && !AppUtils.isListEmpty(data.articleList)) {
                            List<FeedItem> result = new ArrayList<>();
                            // Recommendations never report an end: any non-empty reply gives a
                            // next key.
                            Integer key = (pageNum + 1);
                            for (int i = 0; i < data.articleList.size(); i++) {
                                FeedItem item = data.articleList.get(i).articleInfo;
                                // Each article takes the traceId of the entry that wraps it.
                                item.traceId = data.articleList.get(i).traceId;
                                result.add(item);
                            }
                            callback.onResult(result, key);
                        } else {
                            List<FeedItem> result = new ArrayList<>();
                            callback.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFail(BaseException e) {
                        callback.onResult(new ArrayList<FeedItem>(), null);
                    }
                });
                break;
            case 2:
                LogUtils.logDebug(TAG + "load next page:" + pageNum + ",type = IMMERSIVE_DATA_TAG,tagName = " + tagName + ",mType = " + tagType, new Object[0]);
                TagInfo tagInfo = new TagInfo(tagName, tagType, pageNum, 20);
                requestSingle(getService(ApiService.class).getTagArticleList(RequestBodies.toJson(tagInfo)), new RequestMultiplyCallback<FeedData>() {

                    @Override
                    public void onSuccess(FeedData data) {
                        handleFeedData(data);
                    }

                    public void handleFeedData(FeedData data) {
                        if (data != null && !AppUtils.isListEmpty(data.articleList)) {
                            // hasMore decides whether another page is requested; an empty list
                            // always ends paging.
                            Integer key = data.hasMore ? pageNum + 1 : null;
                            callback.onResult(data.articleList, key);
                        } else {
                            List<FeedItem> result = new ArrayList<>();
                            callback.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFail(BaseException e) {
                        callback.onResult(new ArrayList<FeedItem>(), null);
                    }
                });
                break;
            case 3:
                LogUtils.logDebug(TAG + "load next page:" + pageNum + ",type = IMMERSIVE_DATA_FOLLOW", new Object[0]);
                requestSingle(getService(ApiService.class).getFollowPage(RequestBodies.buildListParams(pageNum)), new RequestMultiplyCallback() {

                    @Override
                    public void onSuccess(Object content) {
                        handleFollowData((FollowListData) content);
                    }

                    public void handleFollowData(FollowListData data) {
                        if (data != null && !AppUtils.isListEmpty(data.articleList)) {
                            List<FeedItem> result = data.articleList;
                            for (int i = 0; i < result.size(); i++) {
                                FeedItem item = result.get(i);
                                // Follow-feed types 1 and 2 become 4 and 5, which
                                // ImmersiveFeedAdapter maps to the same picture and video layouts.
                                if (item.articleType == 1) {
                                    item.articleType = 4;
                                } else if (item.articleType == 2) {
                                    item.articleType = 5;
                                }
                            }
                            Integer key = (data.hasMore ? pageNum + 1 : null);
                            callback.onResult(result, key);
                        } else {
                            List<FeedItem> result = new ArrayList<>();
                            callback.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFail(BaseException e) {
                        callback.onResult(new ArrayList<FeedItem>(), null);
                    }
                });
                break;
            case 4:
                LogUtils.logDebug(TAG + "load next page:" + pageNum + ",type = IMMERSIVE_DATA_SEARCH,searchKey = " + searchKey + ",searchType = " + searchType, new Object[0]);
                // Search takes an item offset instead of a page number, so page 3 sends offset 60
                // with count 20.
                requestSingle(getService(ApiService.class).searchArticle(searchKey, pageNum * 20, 20, searchType), new RequestMultiplyCallback<FeedData>() {

                    @Override
                    public void onSuccess(FeedData data) {
                        handleFeedData(data);
                    }

                    public void handleFeedData(FeedData data) {
                        if (data != null && !AppUtils.isListEmpty(data.articleList)) {
                            Integer key = data.hasMore ? pageNum + 1 : null;
                            callback.onResult(data.articleList, key);
                        } else {
                            List<FeedItem> result = new ArrayList<>();
                            callback.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFail(BaseException e) {
                        LogUtils.logError(e.getMessage());
                        callback.onResult(new ArrayList<FeedItem>(), null);
                    }
                });
                break;
            case 5:
                LogUtils.logDebug(TAG + "load next page:" + pageNum + ",type = IMMERSIVE_DATA_CHALLENGE,mChallengeId = " + challengeId + ",mChallengeType = " + challengeType, new Object[0]);
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("topicId", challengeId);
                    // params.key holds the same value as pageNum at this point.
                    jsonObj.put("page", params.key);
                    jsonObj.put("count", 20);
                    jsonObj.put("sortType", challengeType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestSingle(getService(ApiService.class).getBoundArticles(jsonObj.toString()), new RequestMultiplyCallback<FeedData>() {

                    @Override
                    public void onSuccess(FeedData data) {
                        handleFeedData(data);
                    }

                    public void handleFeedData(FeedData data) {
                        // Unlike feeds 1 to 4, an empty but non-null list still goes through
                        // hasMore to pick the key.
                        if (data != null && data.articleList != null) {
                            Integer key = data.hasMore ? (pageNum + 1) : null;
                            callback.onResult(data.articleList, key);
                        } else {
                            List<FeedItem> result = new ArrayList<>();
                            callback.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFail(BaseException e) {
                        callback.onResult(new ArrayList<FeedItem>(), null);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends a reply through requestMultiply and gives the result to the caller's callback; the
     * paged list is not changed.
     */
    public void sendReply(SendReplyInfo sendReplyInfo, RequestMultiplyCallback<SendReplyData> callback) {
        String json = RequestBodies.toJson((Object) sendReplyInfo);
        // The serial number sent with addReply is always the text form of 21010.
        String serialNo = String.valueOf(21010);
        requestMultiply(getService(ApiService.class).addReply(json, serialNo), callback);
    }
}
