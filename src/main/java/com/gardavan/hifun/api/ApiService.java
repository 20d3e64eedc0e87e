/*
 * Declares the HTTP endpoints as a Retrofit interface, whose implementation
 * RetrofitClient.getApiService builds; each method maps to one request. Because every path starts
 * with a slash, Retrofit resolves it against the host root of the base URL, dropping any path part
 * of that base. Most calls pack their arguments into one JSON string sent as the "data" query or
 * form field. Methods returning Observable<BaseResponseBody<T>> pair with
 * RetrofitClient.responseTransformer, while Single and CommonResponse variants hand the whole body
 * to the caller to check its code. Nothing is sent until the returned stream is subscribed.
 */
package com.gardavan.hifun.api;

import com.gardavan.hifun.model.ArticleDetailWrapperData;
import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.model.ChallengeRecData;
import com.gardavan.hifun.model.ChallengeWrapperData;
import com.gardavan.hifun.model.CommentNetData;
import com.gardavan.hifun.model.CommentWrapperData;
import com.gardavan.hifun.model.DefaultHotWordsData;
import com.gardavan.hifun.model.FeedData;
import com.gardavan.hifun.model.FollowListData;
import com.gardavan.hifun.model.FollowUnreadData;
import com.gardavan.hifun.model.Ks3Auth;
import com.gardavan.hifun.model.LoginNetData;
import com.gardavan.hifun.model.MessageListData;
import com.gardavan.hifun.model.RelatedWordsData;
import com.gardavan.hifun.model.ReplyDetailWrapperData;
import com.gardavan.hifun.model.SendArticleData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.model.SimilarData;
import com.gardavan.hifun.model.SingleData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.TagListData;
import com.gardavan.hifun.model.TagWrapperData;
import com.gardavan.hifun.model.UnReadMsgCounter;
import com.gardavan.hifun.model.UserListData;
import com.gardavan.hifun.model.UserNetData;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.model.followData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /** 获取已绑话题的文章列表 */
    @GET("/topic/getBoundArticles")
    Observable<BaseResponseBody<FeedData>> getBoundArticles(@Query("data") String data);

    /** 获取默认热词 */
    @GET("/search/searchConf")
    Observable<BaseResponseBody<DefaultHotWordsData>> getSearchConf();

    /**
     * Paged by offset and count; the boxed Integer/Long parameters let a caller pass null, and
     * Retrofit then leaves that query parameter out of the URL.
     */
    @GET("/msg/getNotifyMsgList")
    Observable<BaseResponseBody<MessageListData>> getNotifyMsgList(
            @Query("msgType") Integer msgType,
            @Query("timestampMin") Long timestampMin,
            @Query("offset") Integer offset,
            @Query("count") Integer count,
            @Query("appid") Integer appid);

    /**
     * A null timestampMax sends the request with no query string at all.
     */
    @GET("/msg/getUnreadMsgCounter")
    Observable<BaseResponseBody<UnReadMsgCounter>> getUnreadMsgCounter(
            @Query("timestampMax") Long timestampMax);

    /**
     * Form-encoded POST: data, appId and uuid travel as separate fields of an
     * application/x-www-form-urlencoded body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/article/getRecommendArticleList")
    Observable<BaseResponseBody<FeedData>> getRecommendArticleList(
            @Field("data") String data,
            @Field("appId") int appId,
            @Field("uuid") long uuid);

    @FormUrlEncoded
    @POST("/article/getArticle")
    Observable<BaseResponseBody<ArticleDetailWrapperData>> getArticle(
            @Field("data") String data,
            @Field("uuid") long uuid);

    @GET("/search/relatedWords")
    Observable<BaseResponseBody<RelatedWordsData>> getRelatedWords(
            @Query("keyword") String keyword,
            @Query("count") Integer count,
            @Query("type") Integer type);

    @GET("/search/searchArticle")
    Observable<BaseResponseBody<FeedData>> searchArticle(
            @Query("keyword") String keyword,
            @Query("offset") Integer offset,
            @Query("count") Integer count,
            @Query("type") Integer type);

    /**
     * Returns the raw SingleData in a Single, so the caller checks its result fields itself
     * instead of going through responseTransformer.
     */
    @FormUrlEncoded
    @POST("/misdk/v2/getcaptcha")
    Single<SingleData> getCaptcha(
            @Field("appid") int appid,
            @Field("type") int type,
            @Field("phonenum") String phonenum);

    @FormUrlEncoded
    @POST("/misdk/v2/loginbyphone")
    Single<LoginNetData> loginByPhone(
            @Field("appid") int appid,
            @Field("captcha") String captcha,
            @Field("phonenum") String phonenum);

    /**
     * The uuid is passed as a string; AccountManager2.requestAccountInfo converts the stored long
     * with String.valueOf.
     */
    @GET("/user/getUserInfo")
    Single<UserNetData> getUserInfo(
            @Query("uuid") String uuid);

    /**
     * Same endpoint and fields as setUserInfoRaw, differing only in how the reply is parsed:
     * SingleData in a Single here, CommonResponse in an Observable there;
     * RequestBodies.toUserModelJson produces the data string.
     */
    @FormUrlEncoded
    @POST("/user/setUserInfo")
    Single<SingleData> setUserInfo(
            @Field("data") String userModelJson,
            @Field("uuid") String uuidStr);

    @GET("/user/getRecommendTags")
    Observable<BaseResponseBody<List<TagData>>> getRecommendTags();

    @GET("/recommend/similarData")
    Observable<BaseResponseBody<SimilarData>> getSimilarData(
            @Query("data") String data);

    @GET("/search/searchUser")
    Observable<BaseResponseBody<UserListData>> searchUser(
            @Query("keyword") String keyword,
            @Query("offset") Integer offset,
            @Query("count") Integer count);

    @GET("/search/searchTag")
    Observable<BaseResponseBody<TagWrapperData>> searchTag(
            @Query("keyword") String keyword,
            @Query("count") Integer count,
            @Query("offset") Integer offset,
            @Query("tagLevel") Integer tagLevel);

    /**
     * appId is a String here although other methods take an int; the form field carries the same
     * text either way.
     */
    @FormUrlEncoded
    @POST("/reply/addReply")
    Observable<BaseResponseBody<SendReplyData>> addReply(
            @Field("data") String data,@Field("appId") String appId);

    @GET("/user/getRecommendTagsV2")
    Observable<BaseResponseBody<TagListData>> getRecommendTagsV2();

    @GET("/recommend/recmPage")
    Observable<BaseResponseBody<SimilarData>> getRecmPage(
            @Query("data") String data);

    /**
     * Parses only code and msg through CommonResponse, which ignores any other fields in the
     * reply.
     */
    @FormUrlEncoded
    @POST("/user/setUserInfo")
    Observable<CommonResponse> setUserInfoRaw(
            @Field("data") String userModelJson,
            @Field("uuid") String uuidStr);

    @GET("/topic/getHotTopic")
    Observable<BaseResponseBody<ChallengeWrapperData>> getHotTopic();

    /**
     * getReplyComments and getReplyPage POST the same form to /reply/getReply and differ only in
     * parsing: raw CommentNetData in a Single versus a BaseResponseBody wrapper meant for
     * responseTransformer.
     */
    @FormUrlEncoded
    @POST("/reply/getReply")
    Single<CommentNetData> getReplyComments(
            @Field("data") String data);

    @FormUrlEncoded
    @POST("/reply/getReply")
    Observable<BaseResponseBody<CommentWrapperData>> getReplyPage(
            @Field("data") String data);

    @FormUrlEncoded
    @POST("/reply/getReplyList")
    Observable<BaseResponseBody<ReplyDetailWrapperData>> getReplyDetailList(
            @Field("data") String data);

    @GET("/relation/getFollowerList")
    Observable<BaseResponseBody<UserListData>> getFollowerList(
            @Query("data") String data);

    @GET("/relation/getFollowingList")
    Observable<BaseResponseBody<UserListData>> getFollowingList(
            @Query("data") String data);

    /**
     * follow and followUser hit the same endpoint with the same field; this one yields the wrapped
     * followData for responseTransformer, the other a Single of CommonResponse.
     */
    @FormUrlEncoded
    @POST("/relation/follow")
    Observable<BaseResponseBody<followData>> follow(
            @Field("data") String data);

    @FormUrlEncoded
    @POST("/relation/cancleFollow")
    Observable<BaseResponseBody<followData>> cancelFollow(
            @Field("data") String data);

    @FormUrlEncoded
    @POST("/mfas/getKs3Auth")
    Observable<BaseResponseBody<Ks3Auth>> getKs3Auth(
            @Field("data") String data);

    @FormUrlEncoded
    @POST("/relation/collect")
    Single<CommonResponse> collect(@Field("data") String data);

    @FormUrlEncoded
    @POST("/relation/cancleCollect")
    Single<CommonResponse> cancelCollect(@Field("data") String data);

    /**
     * addLike and addLikeRaw post the same data (as built by RequestBodies.buildLikeParams) and
     * differ only in stream type, Single or Observable.
     */
    @FormUrlEncoded
    @POST("/like/addLike")
    Single<CommonResponse> addLike(@Field("data") String data);

    @FormUrlEncoded
    @POST("/relation/follow")
    Single<CommonResponse> followUser(@Field("data") String data);

    @FormUrlEncoded
    @POST("/relation/cancleFollow")
    Single<CommonResponse> cancelFollowUser(@Field("data") String data);

    /**
     * Used by ReportDataManager.reportExposure, which sends dataId and type inside the data JSON.
     */
    @FormUrlEncoded
    @POST("/article/playCount")
    Observable<CommonResponse> reportPlayCount(@Field("data") String data);

    @FormUrlEncoded
    @POST("/like/addLike")
    Observable<CommonResponse> addLikeRaw(@Field("data") String data);

    @GET("/feeds/followPage")
    Observable<BaseResponseBody<FollowListData>> getFollowPage(
            @Query("data") String data);

    @GET("/feeds/followUnread")
    Observable<BaseResponseBody<FollowUnreadData>> getFollowUnread(
            @Query("data") String data);

    /**
     * Same single data payload as the GET feed calls, but sent as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("/article/getTagArticleList")
    Observable<BaseResponseBody<FeedData>> getTagArticleList(
            @Field("data") String data);

    @GET("/recommend/tagHotArtList")
    Observable<BaseResponseBody<SimilarData>> getTagHotArtList(
            @Query("data") String data);

    @FormUrlEncoded
    @POST("/article/publish")
    Observable<BaseResponseBody<SendArticleData>> publishArticle(
            @Field("data") String data);

    @GET("/topic/getPastTopic")
    Observable<BaseResponseBody<ChallengeWrapperData>> getPastTopic(
            @Query("data") String data);

    @GET("/topic/getDetail")
    Observable<BaseResponseBody<ChallengeDetailData>> getTopicDetail(
            @Query("data") String data);

    @GET("/topic/getRecTopic")
    Observable<BaseResponseBody<ChallengeRecData>> getRecTopic(
            @Query("data") String data);
}
