/*
 * Turns request objects into the JSON strings that ApiService sends in its "data" fields. The
 * to...Json methods serialize with a new Jackson ObjectMapper on each call and return an empty
 * string if serialization fails. The build...Params methods assemble small org.json objects and
 * read the uuid from AccountManager2's loaded user, so they send uuid 0 before one is loaded.
 */
package com.gardavan.hifun.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.net.info.ReplyDetilInfo;
import com.gardavan.hifun.net.info.ReplyInfo;
import com.gardavan.hifun.net.info.SendReplyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodies {

    public static String toUserModelJson(UserModel userModel) {
        ObjectMapper mapper = new ObjectMapper();
        // Disabling FAIL_ON_EMPTY_BEANS makes an object with no serializable properties come out
        // as {} instead of throwing.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        try {
            return mapper.writeValueAsString(userModel);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            // The empty string then reaches the request as an empty data field; the caller gets no
            // exception.
            return "";
        }
    }

    public static String toSendReplyJson(SendReplyInfo info) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        try {
            return mapper.writeValueAsString(info);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toReplyJson(ReplyInfo info) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        try {
            return mapper.writeValueAsString(info);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toReplyDetailJson(ReplyDetilInfo info) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        try {
            return mapper.writeValueAsString(info);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toJson(Object obj) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        try {
            return mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildListParams(int page) {
        JSONObject data = new JSONObject();
        try {
            data.put("uuid", AccountManager2.getInstance().getUuid());
            data.put("page", page);
            // The page size is fixed at 10 items for every list request built here.
            data.put("count", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the keys added before it are still sent.
        return data.toString();
    }

    public static String buildLikeParams(String dataId, boolean cancel) {
        JSONObject data = new JSONObject();
        try {
            data.put("dataId", dataId);
            data.put("uuid", AccountManager2.getInstance().getUuid());
            // cancel=true sends likeType 2, false sends likeType 1.
            data.put("likeType", cancel ? 2 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
