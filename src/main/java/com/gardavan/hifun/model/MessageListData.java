/*
 * One page of message entries, with a flag telling whether more pages remain.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class MessageListData extends BaseData {

    public boolean hasMore;
    public List<MessageItemData> msgList;
}
