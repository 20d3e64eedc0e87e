/*
 * Reply body that lists recommended challenges under recTopic.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class ChallengeRecData extends BaseData {
    public List<ChallengeData> recTopic;
}
