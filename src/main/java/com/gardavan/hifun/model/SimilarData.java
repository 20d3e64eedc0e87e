/*
 * Similar-content payload: a list of wrapped articles plus recommendation cards for comments,
 * topics, articles and users.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class SimilarData extends BaseData {
    public RecommendReplyData commentRecm;
    public RecommendChallengeData topicRecm;
    public RecommendArticleData articleRecm;
    public RecommendUserData userRecm;

    public List<SimilarWrapperData> articleList;
}
