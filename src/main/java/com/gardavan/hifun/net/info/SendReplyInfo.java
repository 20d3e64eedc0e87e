/*
 * Body of a request that posts a reply. It holds the sender, the user being answered, the floor
 * host, the linked data id and type, the text, mentioned user ids, attached pictures and a flag
 * for nested replies. Jackson's ignoreUnknown setting lets it be read from JSON with extra
 * properties without failing.
 */
package com.gardavan.hifun.net.info;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 回复评论 参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SendReplyInfo {
    /**
     * 回复评论的用户
     */
    public long fromUuid;

    /**
     * 被回复的用户UUID
     */
    public long toUuid;

    /**
     * 楼主用户UUID
     */
    public long floorHostUuid;

    /**
     * 回复关联的数据id
     */
    public String dataId;

    /**
     * 回复关联的数据类型
     */
    public int dataType;

    /**
     * 回复内容
     */
    public String content;

    /**
     * 被at的用户uuid
     */
    public List<Long> atUuid;

    /**
     * 回复附带的图片
     */
    public List<String> pictures;

    /**
     * 被回复的对象
     */
    public String replyTo;

    /**
     * 是否跟帖
     * 0：否
     * 1：楼中楼回复
     */
    public int isFollowReply;

    /**
     * The two lists print through their own toString, so a null list shows as null and an empty
     * one as [].
     */
    @Override
    public String toString() {
        return "SendReplyInfo{" +
                "fromUuid=" + fromUuid +
                ", toUuid=" + toUuid +
                ", floorHostUuid=" + floorHostUuid +
                ", dataId='" + dataId + '\'' +
                ", dataType=" + dataType +
                ", content='" + content + '\'' +
                ", atUuid=" + atUuid +
                ", pictures=" + pictures +
                ", replyTo='" + replyTo + '\'' +
                ", isFollowReply=" + isFollowReply +
                '}';
    }
}
