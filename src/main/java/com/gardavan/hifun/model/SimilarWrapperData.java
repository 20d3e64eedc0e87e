/*
 * Pairs one feed article with the trace id it was delivered with.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class SimilarWrapperData extends BaseData {
    public FeedItem articleInfo;
    public String traceId;
}
