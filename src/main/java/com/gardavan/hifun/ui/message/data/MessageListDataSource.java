package com.gardavan.hifun.ui.message.data;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.model.MessageListData;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offset-keyed source for the notification messages of one type (GET /msg/getNotifyMsgList). Keys
 * are offsets: the first load starts at 0, and the next key is the count of messages loaded so far.
 */
public class MessageListDataSource extends NetworkDataSource<Integer, MessageItemData> {

    private static final int PAGE_SIZE = 20;

    private Integer msgType;

    public MessageListDataSource(RouteViewModel presenter) {
        super(presenter);
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params, @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, MessageItemData> callback) {
        requestSingle(getService(ApiService.class).getNotifyMsgList(msgType, null, 0, PAGE_SIZE, null), new RequestCallback<MessageListData>() {
            @Override
            public void onSuccess(MessageListData data) {
                if (data.msgList != null && data.msgList.size() > 0) {
                    callback.onResult(data.msgList, null, data.hasMore ? data.msgList.size() : null);
                    presenter.navigateReplace();
                } else {
                    presenter.navigateClearTop();
                }
            }
        });
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, MessageItemData> callback) {
        requestSingle(getService(ApiService.class).getNotifyMsgList(msgType, null, params.key, PAGE_SIZE, null), new RequestMultiplyCallback<MessageListData>() {
            @Override
            public void onSuccess(MessageListData data) {
                if (data.msgList != null && data.msgList.size() > 0) {
                    callback.onResult(data.msgList, data.hasMore ? params.key + data.msgList.size() : null);
                } else {
                    callback.onResult(new ArrayList<>(), null);
                }
            }

            @Override
            public void onFail(BaseException e) {
                presenter.navigateToTab("加载下一页失败，请稍后重试");
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, MessageItemData> callback) {
    }

    /**
     * Follows the user a message came from, or unfollows them when already followed.
     */
    public void followUser(MessageItemData data, RequestMultiplyCallback<followData> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("targetUuid", data.fromUser.uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiService api = getService(ApiService.class);
        Observable<BaseResponseBody<followData>> request = data.fromUser.relationFlag.get() == 0
                ? api.follow(json.toString()) : api.cancelFollow(json.toString());
        requestDelayed(request, callback);
    }
}
