/*
 * Collects the relative endpoint paths and the absolute hosts the client talks to. The hosts are
 * fixed when the class initializes: if the hifun.server system property is set, every host field
 * derives from that one value; otherwise each falls back to its own built-in host. RetrofitClient
 * uses API_BASE_URL as the Retrofit base URL. The path constants mirror strings written literally
 * in ApiService's annotations, so a path changed here must also be changed there.
 */
package com.gardavan.hifun.api;

public class ApiPaths {

    public static final String FEED_FOLLOW_PAGE = "/feeds/followPage";
    public static final String FEED_FOLLOW_UNREAD = "/feeds/followUnread";
    public static final String RECOMMEND_SIMILAR_DATA = "/recommend/similarData";
    public static final String RECOMMEND_REC_PAGE = "/recommend/recmPage";
    public static final String USER_RECOMMEND_TAGS = "/user/getRecommendTags";
    public static final String USER_RECOMMEND_TAGS_V2 = "/user/getRecommendTagsV2";
    public static final String ARTICLE_TAG_ARTICLE_LIST = "/article/getTagArticleList";
    public static final String RECOMMEND_TAG_HOT_ART_LIST = "/recommend/tagHotArtList";
    public static final String ARTICLE_PUBLISH = "/article/publish";
    public static final String TOPIC_PAST = "/topic/getPastTopic";
    public static final String TOPIC_HOT = "/topic/getHotTopic";
    public static final String TOPIC_DETAIL = "/topic/getDetail";
    public static final String TOPIC_REC = "/topic/getRecTopic";
    public static final String TOPIC_BOUND_ARTICLES = "/topic/getBoundArticles";
    public static final String SEARCH_TAG = "/search/searchTag";

    private static final String DEV_BASE_URL = "http://api.internal.example";
    /** Also the host of the web pages (R.string.user_info_url, ...); UserInfoWebView loads them from API_BASE_URL. */
    public static final String BASE_URL_SECURE = "https://api.service.example";
    /**
     * The Java system property that points every host below at one server (for example the
     * stand-in com.gardavan.hifun.server.HiFunServer): -Dhifun.server=http://127.0.0.1:8080
     */
    public static final String SERVER_PROPERTY = "hifun.server";
    /**
     * Read once during class initialization; setting the property after ApiPaths is first used
     * changes none of the hosts below.
     */
    private static final String SERVER = System.getProperty(SERVER_PROPERTY);
    /**
     * A server given by the property replaces the secure default as the API base that
     * RetrofitClient's Retrofit builder uses.
     */
    public static final String API_BASE_URL = SERVER != null ? SERVER : BASE_URL_SECURE;
    /** The KS3 endpoint uploads are PUT to, host[:port] without a scheme. */
    public static final String KS3_ENDPOINT = SERVER != null ? SERVER.replaceFirst("^https?://", "") : "ks3-cn-beijing.ksyun.com";
    /**
     * With an override, the upgrade path is appended to that server; without one, a separate
     * built-in host is used.
     */
    public static final String UPGRADE_URL = SERVER != null ? SERVER + "/ossv2/upgrade" : "http://update.example/ossv2/upgrade";
    /** Avatars: IMAGE_HOST + "/" + uuid + "_" + headImgTs. */
    public static final String IMAGE_HOST = SERVER != null ? SERVER : "http://img.example";
    /** Prefix of stored (relative) image paths. */
    public static final String CDN_DOWNLOAD_URL = SERVER != null ? SERVER + "/download/" : "http://cdn.example/download/";


    public static final String CAPTCHA_PATH = "/misdk/v2/getcaptcha";
    public static final String LOGIN_BY_PHONE_PATH = "/misdk/v2/loginbyphone";
    public static final String FILE_UPLOAD_AUTH_PATH = "/vc/fileUpload/auth";
    public static final String SET_USER_INFO_PATH = "/user/setUserInfo";
    public static final String GET_USER_INFO_PATH = "/user/getUserInfo";
    public static final String RECOMMEND_ARTICLE_LIST_PATH = "/article/getRecommendArticleList";
    public static final String COLLECT_PATH = "/relation/collect";
    public static final String CANCEL_COLLECT_PATH = "/relation/cancleCollect";
    public static final String ADD_LIKE_PATH = "/like/addLike";
    public static final String FOLLOW_PATH = "/relation/follow";
    public static final String CANCEL_FOLLOW_PATH = "/relation/cancleFollow";
    public static final String KS3_AUTH_PATH = "/mfas/getKs3Auth";
    public static final String NOTIFY_MSG_LIST_PATH = "/msg/getNotifyMsgList";
    public static final String UNREAD_MSG_COUNTER_PATH = "/msg/getUnreadMsgCounter";
    public static final String RELATED_WORDS_PATH = "/search/relatedWords";
    public static final String SEARCH_USER_PATH = "/search/searchUser";
    public static final String SEARCH_ARTICLE_PATH = "/search/searchArticle";
    public static final String SEARCH_CONF_PATH = "/search/searchConf";
    public static final String GET_ARTICLE_PATH = "/article/getArticle";
    public static final String ADD_REPLY_PATH = "/reply/addReply";
    public static final String GET_REPLY_PATH = "/reply/getReply";
    public static final String GET_REPLY_LIST_PATH = "/reply/getReplyList";
    public static final String FOLLOWING_LIST_PATH = "/relation/getFollowingList";
    public static final String FOLLOWER_LIST_PATH = "/relation/getFollowerList";
    public static final String PLAY_COUNT_PATH = "/article/playCount";

}
