package com.gardavan.hifun.model;

/**
 * Request of one article.
 */
public class ArticleInfo {
    public String articleId;
    public long uuid;
}
