/*
 * Pages an article detail screen into one flat list of typed rows for a PageKeyedDataSource.
 * configure writes the article id, uuid and sort order into two request objects, and every later
 * load reuses them. loadInitial fetches the first reply page and the article, then merges them in
 * buildDetailList. That merge emits the article's rows followed by the replies, and caches the
 * article and a header copy for getTransformer and startLoading. loadAfter then fetches later
 * reply pages by page key, and sendReply posts a new reply through the same ApiService.
 */
package com.gardavan.hifun.ui.detail.data;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.paging.PageKeyedDataSource;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.ArticleDetailWrapperData;
import com.gardavan.hifun.model.ArticleInfo;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.DetailWrapperData;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailWrapperData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.info.ReplyDetilInfo;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ObjectCloneUtils;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求到的数据源
 */
public class DetailPagingSource extends
        NetworkDataSource<Integer, BaseDetailData> {

    /**
     * 评论详情请求
     */
    private ReplyDetilInfo replyRequest = new ReplyDetilInfo();
    /**
     * 文章详情请求
     */
    private ArticleInfo articleRequest = new ArticleInfo();

    // 文章数据
    private ArticleDetailData articleDetail;
    /**
     * Copy of the article tagged as row type 5. It is rebuilt on every merge but never added to
     * the list; only startLoading hands it out.
     */
    private ArticleDetailData headerDetail;

    /**
     * Constructor
     */
    public DetailPagingSource(RouteViewModel routeViewModel) {
        super(routeViewModel);
    }

    /**
     * 重新配置请求参数，比如排序发生改变时
     */
    public void configure(String articleId, long uuid, int sortType) {
        // Both requests must name the same article and uuid. The page goes back to 0 so the next
        // initial load asks for the first page again, in pages of 10 replies.
        replyRequest.articleId = articleId;
        replyRequest.uuid = uuid;
        replyRequest.sortType = sortType;
        replyRequest.page = 0;
        replyRequest.count = 10;
        articleRequest.articleId = articleId;
        articleRequest.uuid = uuid;
    }


    public ArticleDetailData getTransformer() {
        return articleDetail;
    }

    public ArticleDetailData startLoading() {
        return headerDetail;
    }

    /**
     * 第一次默认加载初始化数据,加载文章和评论
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params,
            @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, BaseDetailData> callback) {
        // The merge takes the reply wrapper first and the article wrapper second, matching the
        // order of the two requests passed to requestPair.
        BiFunction<ReplyDetailWrapperData, ArticleDetailWrapperData, DetailWrapperData> merge = this::buildDetailList;
        requestPair(getService(ApiService.class).getReplyDetailList(RequestBodies.toJson((Object) replyRequest)),
                getService(ApiService.class).getArticle(RequestBodies.toJson(articleRequest), AccountManager2.getInstance().getUuid()), merge, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleReplies((DetailWrapperData) data);
            }

            public void handleReplies(DetailWrapperData result) {
                DetailPagingSource.this.presenter.navigateBack();
                // Page 0 has just been loaded, so the next key is 1. A null key tells the paging
                // library there is nothing after this page.
                Integer key = result.hasMore ? 1 : null;
                if (result.replys == null || result.replys.size() == 0) {
                    DetailPagingSource.this.presenter.navigateClearTop();
                } else {
                    //回复加载成功
                    presenter.navigateReplace();
                    // The whole merged list, article rows included, is delivered as the first page
                    // at position 0, with totalCount equal to its size. The previous key is null,
                    // so nothing is loaded before it.
                    callback.onResult(result.replys, 0, result.replys.size(), null, key);
                }
            }
        });
    }

    /**
     * Builds rows in a fixed order: article-specific rows, challenge rows, a tag row, the god
     * reply, the count row, then the replies or one empty placeholder of type 13. Each
     * ArticleDetailData row is a deep copy because articleType lives on the object, so one
     * instance cannot appear as two row types. Example: an article not of type 1 has an image row
     * (first cell contentType 3) and a text row (contentType 1, non-empty), a count and no
     * replies. It yields types 7, 10, 11, 12, 9, 13.
     */
    private DetailWrapperData buildDetailList(ReplyDetailWrapperData replyWrapperData, ArticleDetailWrapperData articleDetailWrapper) {
        List<BaseDetailData> detailList = new ArrayList<>();
        // The article is taken only from the first response this instance merges. Later merges
        // reuse it and ignore newer article data.
        if (articleDetail == null) {
            articleDetail = articleDetailWrapper.articleInfo;
        }

        // A type 1 article gets a highlight copy (type 4) followed by every horizontal content row
        // as it is.
        if (articleDetail.articleType == 1) {
            ArticleDetailData highlightArticle = (ArticleDetailData) ObjectCloneUtils.deepCopy(articleDetail);
            highlightArticle.articleType = 4;
            detailList.add(highlightArticle);
            List<ArticleDetailData.Horizontal> contentList = articleDetail.content.horizontal;
            if (!AppUtils.isListEmpty(contentList)) {
                detailList.addAll(contentList);
            }
        } else {
            // Otherwise only the first content row whose first cell has contentType 3 is shown, as
            // type 7, and the loop stops there. Content rows are retyped in place, so the
            // article's own content objects carry the new type.
            List<ArticleDetailData.Horizontal> contentList = articleDetail.content.horizontal;
            if (contentList != null) {
                for (int i = 0; i < contentList.size(); i++) {
                    ArticleDetailData.Horizontal item = contentList.get(i);
                    List<ArticleDetailData.VerticalInRow> verticalInRowList = item.verticalInRow;
                    if (!AppUtils.isListEmpty(verticalInRowList)) {
                        if (verticalInRowList.get(0).contentType == 3) {
                            item.articleType = 7;
                            detailList.add(item);
                            break;
                        }
                    }
                }
            }

            //关注
            ArticleDetailData articleFollow = (ArticleDetailData) ObjectCloneUtils.deepCopy(articleDetail);
            articleFollow.articleType = 10;
            detailList.add(articleFollow);
            ArticleDetailData userInfo = (ArticleDetailData) ObjectCloneUtils.deepCopy(articleDetail);
            userInfo.articleType = 11;
            detailList.add(userInfo);

            // A second scan picks the first row whose first cell is contentType 1 with non-empty
            // text, as type 12. This may be a different row from the type 7 one.
            if (contentList != null) {
                for (int i = 0; i < contentList.size(); i++) {
                    ArticleDetailData.Horizontal item = contentList.get(i);
                    List<ArticleDetailData.VerticalInRow> verticalInRowList = item.verticalInRow;
                    if (!AppUtils.isListEmpty(verticalInRowList)) {
                        ArticleDetailData.VerticalInRow verticalInRow = verticalInRowList.get(0);
                        if (verticalInRow.contentType == 1 && !TextUtils.isEmpty(verticalInRow.content)) {
                            item.articleType = 12;
                            detailList.add(item);
                            break;
                        }
                    }
                }
            }
        }

        //装配挑战信息
        if (articleDetail.topicInfo != null && !AppUtils.isListEmpty(articleDetail.topicInfo.topicList)
                && !AppUtils.isListEmpty(articleDetail.topicInfo.likeRank) && articleDetail.topicInfo.topicList.size() == articleDetail.topicInfo.likeRank.size()) {
            // Ranks pair with topics by index, which is why both lists must be non-empty and equal
            // in size; otherwise no challenge rows are added. Each challenge object is retyped to
            // 14 in place.
            for (int i = 0; i < articleDetail.topicInfo.topicList.size(); i++) {
                ChallengeData item = articleDetail.topicInfo.topicList.get(i);
                item.articleType = 14;
                item.rank = articleDetail.topicInfo.likeRank.get(i).rank;
                item.disparity = articleDetail.topicInfo.likeRank.get(i).disparity;
                detailList.add(item);
            }
        }

        //装配标签列表
        if (!AppUtils.isListEmpty(articleDetail.tagInfos)) {
            ArticleDetailData tagArticleDetail = (ArticleDetailData) ObjectCloneUtils.deepCopy(articleDetail);
            tagArticleDetail.articleType = 15;
            detailList.add(tagArticleDetail);
        }

        ArticleDetailData headerDetailItem = (ArticleDetailData) ObjectCloneUtils.deepCopy(articleDetail);
        headerDetailItem.articleType = 5;
        headerDetail = headerDetailItem;
        //装配神回复
        if (articleDetail.godReply != null && articleDetail.godReply.reply != null) {
            // The god reply and the count below are added as the article's own objects, not
            // copies, so changes made through these rows also show in the cached article.
            ReplyData item = articleDetail.godReply.reply;
            item.articleType = 8;
            detailList.add(item);
        }
        //装配总计数
        if (articleDetail.count != null) {
            OperationCount item = articleDetail.count;
            item.articleType = 9;
            detailList.add(item);
        }
        //装配评论
        DetailWrapperData result = new DetailWrapperData();
        // With no replies, hasMore and totalRecordCnt are left unset on the result, and one type
        // 13 row stands in for the reply list.
        if (replyWrapperData == null || replyWrapperData.replys == null || replyWrapperData.replys.size() <= 0) {
            //装配一项空评论
            BaseDetailData emptyReply = new BaseDetailData();
            emptyReply.articleType = 13;
            detailList.add(emptyReply);
        } else {
            detailList.addAll(replyWrapperData.replys);
            result.hasMore = replyWrapperData.hasMore;
            result.totalRecordCnt = replyWrapperData.totalRecordCnt;
        }
        result.replys = detailList;
        return result;
    }

    /**
     * 不向前加载
     */
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params,
            @NonNull PageKeyedDataSource.LoadCallback<Integer, BaseDetailData> callback) {
    }

    /**
     * 加载评论数据
     */
    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, BaseDetailData> callback) {
        // The key of the requested page becomes the request's page. replyRequest is shared with
        // loadInitial, and only configure resets it to 0.
        replyRequest.page = params.key;
        //加载page对应的评论
        requestSingle(getService(ApiService.class).getReplyDetailList(RequestBodies.toJson((Object) replyRequest)), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleReplyPage((ReplyDetailWrapperData) data);
            }

            public void handleReplyPage(ReplyDetailWrapperData result) {
                List<BaseDetailData> list = new ArrayList<>();
                // result.replys may be null on a later page; such a page adds no rows.
                if (result.replys != null) {
                    list.addAll(result.replys);
                }
                // Example: loading key 1 with hasMore true gives next key 2. With hasMore false
                // the key is null and paging stops.
                Integer key = result.hasMore ? 1 + params.key : null;
                callback.onResult(list, key);
            }
        });
    }

    /**
     * Serialises the reply draft to JSON and sends it via requestDelayed. The fixed 21010 argument
     * is passed to addReply as a string.
     */
    public void sendReply(SendReplyInfo sendReplyInfo, RequestCallback<SendReplyData> requestCallback) {
        LogUtils.logDebug("sendReply = " + sendReplyInfo.toString());
        String json = RequestBodies.toJson((Object) sendReplyInfo);
        this.requestDelayed(getService(ApiService.class).addReply(json, String.valueOf(21010)), requestCallback);
    }
}
