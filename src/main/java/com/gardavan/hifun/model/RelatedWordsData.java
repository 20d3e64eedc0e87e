/*
 * Search suggestions: a list of hot words plus related keywords, each keyword paired with its own
 * trace id.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

/**
 * 推荐词组
 */
public class RelatedWordsData extends BaseData {

    public List<String> pwords; // 热词推荐
    public List<RelatedWords> relatedWords;

    public static class RelatedWords extends BaseData {
        public String keyword;
        public String traceId;
    }
}
