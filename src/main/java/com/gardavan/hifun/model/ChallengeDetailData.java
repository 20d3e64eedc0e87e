/*
 * Reply body of one challenge: the topic and its counters.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class ChallengeDetailData extends BaseData {
    public ChallengeData topicInfo;
    public OperationCount counter;
}
