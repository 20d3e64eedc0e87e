/*
 * Holds a list of user entries, the strings in pwords, and whether more results remain.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

public class UserListData extends BaseData {
    public boolean hasMore;
    public List<String> pwords;
    public List<UserItemData> userList;
}
