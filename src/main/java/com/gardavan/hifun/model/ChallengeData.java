package com.gardavan.hifun.model;

/**
 * A challenge (topic). rank and disparity come from the article's like rank in the topic.
 */
public class ChallengeData extends BaseDetailData {
    public long id;
    public long topicId;
    public String topicTitle;
    public String topicContent;
    public String topicBanner;
    public String topicCycle;
    public long startTime;
    public long endTime;
    public int rank;
    public int disparity;
}
