/*
 * One page of reply details, with the total record count and a flag for whether more pages exist.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

import java.util.List;

/**
 * 回复详情数据(嵌套)
 */
public class ReplyDetailWrapperData extends BaseData {

    public int totalRecordCnt;
    public boolean hasMore;// 是否有更多
    public List<ReplyDetailData> replys;

}
