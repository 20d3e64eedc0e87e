package com.gardavan.hifun.model;

import androidx.databinding.ObservableInt;

import java.util.List;

/**
 * One article as the detail page reads it. content holds the rows: each row a list of cells with
 * contentType 1 text, 2 picture, 3 video.
 */
public class ArticleDetailData extends BaseDetailData {
    public String articleId;
    public String title;
    public long createTime;
    public UserInfo userInfo;
    public Content content;
    public OperationCount count;
    public StatusInfo statusInfo;
    public GodReply godReply;
    public List<TagData> tagInfos;
    public TopicInfo topicInfo;
    public ObservableInt followStatus = new ObservableInt();

    public static class Content {
        public List<Horizontal> horizontal;
    }

    public static class Horizontal extends BaseDetailData {
        public int positionIndex;
        public List<VerticalInRow> verticalInRow;
    }

    public static class VerticalInRow extends BaseDetailData {
        public int positionIndex;
        public int contentType;
        public String content;
        public int picType;
        public int picSummaryIdx;
        public VideoInfo videoInfo;
    }

    public static class TopicInfo {
        public List<ChallengeData> topicList;
        public List<RankData> likeRank;
    }
}
