/*
 * Response envelope whose data member holds a single article item, ignoring unknown JSON keys.
 */
package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.api.CommonResponse;

/**
 * 单个文章对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SingleData extends CommonResponse {

    public DataItem data;
}
