package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

/**
 * An item of a feed list. articleType is the view type the feed adapter picks a holder by.
 */
public class BaseFeedData extends BaseData {
    public int articleType;
}
