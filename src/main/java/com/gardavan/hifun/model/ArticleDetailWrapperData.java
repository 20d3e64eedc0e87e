/*
 * Envelope that carries one article's detail in its articleInfo field.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class ArticleDetailWrapperData extends BaseData {
    public ArticleDetailData articleInfo;
}
