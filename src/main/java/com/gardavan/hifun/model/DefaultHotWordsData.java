/*
 * Search defaults: the word prefilled in the search box and the list of hot searches.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class DefaultHotWordsData extends BaseData {
    public String defaultSearch; // 搜索框默认词
    public List<String> hotSearchList;
}
