/*
 * Tags for a list, plus hot words to recommend.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class TagWrapperData extends BaseData {
    public List<TagData> tagList;
    public List<String> pwords; // 热词推荐
}
