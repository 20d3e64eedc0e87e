/*
 * Comment reply: the common response fields plus the comment under data. Unknown JSON keys are
 * ignored.
 */
package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.api.CommonResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentNetData extends CommonResponse {
    public CommentWrapperData data;
}
