/*
 * Result of publishing an article, carrying only the new article's id.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class SendArticleData extends BaseData {

    public String articleId; // 文章唯一ID
}
