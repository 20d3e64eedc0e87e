/*
 * Feed card of recommended users, meant for insertion at position; its constructor fixes
 * articleType at 17.
 */
package com.gardavan.hifun.model;

import java.util.List;

/**
 * 推荐的用户卡片
 */
public class RecommendUserData extends BaseFeedData {

    public int position; // 插入的位置
    public List<UserInfo> userRecm;

    public RecommendUserData() {
        articleType = 17;
    }
}
