/*
 * Message body in which likeInfo, replyInfo or articleInfo carries the type-specific detail,
 * alongside shared fields such as title, description and action URL. relationFlag is observable so
 * that bound views can refresh the follow state in place.
 */
package com.gardavan.hifun.model;

import androidx.databinding.ObservableInt;

import com.gardavan.hifun.model.base.BaseData;

/**
 * 不同类型的消息体
 */
public class MsgInfo extends BaseData{

    public String actionUrl;
    public LikeInfo likeInfo;
    public ReplyInfo replyInfo;
    public long createTs;
    public String title;
    public String msgId;

    public String desc;
    public ArticleInfo articleInfo;

    /**
     * Unlike the observable fields in other models, this one is not initialized here, so it stays
     * null until something assigns it.
     */
    public ObservableInt relationFlag; //是否关注过

    public static class LikeInfo extends BaseData{


        public int likeType;

        public String targetId;
    }

    public static class ReplyInfo extends BaseData{
        public int replyType;

        public int seq;
        public String targetId;//文章/评论id
        public String replyId;//回复id
        public String replyContent;//回复内容
    }

    public static class ArticleInfo extends BaseData {
        public String articleId;
        public int articleType;//1视频2混合
        public String articlePic;//文章封面
    }
}
