package com.gardavan.hifun.model;

/**
 * 首页热门回复
 */
public class ReplyWrapperData extends BaseDetailData {
    /**
     * artType is optional, and an absent value leaves the int at 0.
     */
    public int artType; // 区分文章类型 1视频 2混合 选填
    public ReplyData reply;
}
