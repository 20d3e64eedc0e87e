package com.gardavan.hifun.model;

import java.util.List;

/**
 * The detail page's list: the article's items followed by its comments.
 */
public class DetailWrapperData {
    public boolean hasMore;
    public int totalRecordCnt;
    public List<BaseDetailData> replys;
}
