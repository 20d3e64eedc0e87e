/*
 * Groups tags into three category lists, each starting empty.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签合集
 */
public class TagListData extends BaseData {

    public List<TagData> comicsTagList = new ArrayList<>();// 游戏，动漫标签列表
    public List<TagData> gameTagList = new ArrayList<>();// 游戏标签列表
    public List<TagData> otherTagList = new ArrayList<>();// 其他标签列表

    /**
     * True only when all three lists are empty; it relies on none of them being null, as they are
     * when built by the initializers.
     */
    public boolean isEmpty() {
        return comicsTagList.isEmpty() && gameTagList.isEmpty() && otherTagList.isEmpty();
    }
}
