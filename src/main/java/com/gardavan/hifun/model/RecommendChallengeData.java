/*
 * Feed card of recommended topics, meant for insertion at position; its constructor fixes
 * articleType at 16.
 */
package com.gardavan.hifun.model;

import java.util.List;

/**
 * 推荐的话题
 */
public class RecommendChallengeData extends BaseFeedData {
    public int position; // 插入的位置
    public List<ChallengeData> topicInfoList;

    public RecommendChallengeData() {
        articleType = 16;
    }
}
