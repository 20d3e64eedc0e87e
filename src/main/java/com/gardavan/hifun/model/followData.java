/*
 * Carries a plain int relationFlag, unlike the observable one on UserInfo.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class followData extends BaseData {
    //关注关系
    public int relationFlag;

}
