/*
 * One message entry: recipient id, sender, creation time, message id and type, a display flag, and
 * the type-specific body in msgInfo.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

/**
 * 消息条目数据
 */
public class MessageItemData extends BaseData {


    public long toUuid;
    public UserInfo fromUser;
    public long msgCreateTs;
    public String msgId;
    public int msgType;
    public boolean showType;
    public MsgInfo msgInfo;

}
