/*
 * Response envelope for posting a reply, whose data member holds the new reply id; both levels
 * skip unknown JSON keys.
 */
package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.api.CommonResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendReplyNetData extends CommonResponse {

    public Response data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {
        public String replyId; // 回复唯一id
    }
}
