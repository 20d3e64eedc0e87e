/*
 * Count of unread items in the follow list.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class FollowUnreadData extends BaseData {
    public int unreadCnt;
}
