/*
 * Result of posting a reply, carrying only the new reply's id.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class SendReplyData extends BaseData {

    public String replyId; // 回复唯一id
}
